/*
 * Lists the stops whose names match a search text. init builds the views, reusing the stop-detail
 * layout, and sends the site_name extra from the Intent as a search query. refresh reads a flat
 * JSON array of objects with site_name and site_id into list and binds the names to the rows.
 * Tapping a row opens the detail screen for that stop's site_id and finishes this one, so Back
 * skips the result list.
 */
package com.dalbelio.activity.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class BusStationSearchActivity extends SubActivity implements IActivity
{

    private TextView title;
    private ListView routes;
    /**
     * Request code passed with the search query.
     */
    public static final int LIFE_BUS_STATION_SEARCH_LOAD = 19;
    private SimpleAdapter adapter;
    private List<Map<String, Object>> list;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();

    }

    /**
     * 载入站详情
     */
    private void loadStationInfo(String site_name)
    {
        AjaxParams param = new AjaxParams();
        param.put("do", "travel");
        param.put("list", "search_site");
        param.put("site_name", site_name);
        param.put("mobile", "android");
        // Sends do=travel, list=search_site, the typed site_name and mobile=android as a GET to
        // the request_url string.
        AfinalRequest.doGetRequest(getString(R.string.request_url), param, LIFE_BUS_STATION_SEARCH_LOAD, AfinalRequest.load_sign);
    }

    @Override
    public void init()
    {

        MyApplication.initView(this, R.layout.bus_stationinfo_main, R.id.bus_stationinfo_main_linearlayout);

        title = (TextView) findViewById(R.id.bus_stationinfo_text);
        routes = (ListView) findViewById(R.id.bus_stationinfo_listview);
        routes.setDivider(null);

        intent = this.getIntent();
        loadStationInfo(intent.getStringExtra("site_name"));
        // Clears the title's gravity, which this screen does differently from the stop-detail
        // screen that shares the layout.
        title.setGravity(Gravity.NO_GRAVITY);

        routes.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(BusStationSearchActivity.this, BusStationInfoActivity.class);
                // position indexes list in build order, so it picks the tapped stop's site_id.
                intent.putExtra("site_id", "" + list.get(position).get("site_id"));
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void refresh(Object... param)
    {
        try
        {
            JSONArray jsonArray = new JSONArray(param[1] + "");
            // stations holds each site_name as a String; list pairs the same name with the stop's
            // raw site_id.
            String[] stations = new String[jsonArray.length()];
            list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                stations[i] = (String) jsonArray.getJSONObject(i).get("site_name");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("site_name", stations[i]);
                map.put("site_id", jsonArray.getJSONObject(i).get("site_id"));
                list.add(map);
            }

            // Reuses the route screen's row layout and text view, showing only site_name.
            routes.setAdapter(new SimpleAdapter(this, list, R.layout.bus_businfo_item, new String[]
            { "site_name" }, new int[]
            { R.id.bus_businfo_item_text }));

            loadComplete("出行指南");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Unlike the stop-detail screen, a JSON error here shows no toast; the error is
            // printed and the screen is marked loaded.
            loadComplete("出行指南");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
