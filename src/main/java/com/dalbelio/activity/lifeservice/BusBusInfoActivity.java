/*
 * Shows one bus route and its stops in each direction. onCreate builds the views and wires the two
 * direction buttons and the stop list, then sends a GET request with the bus_id extra from the
 * launching Intent. refresh reads a JSON array of three arrays (route details, outbound stops,
 * return stops), fills the text views and builds one adapter per direction. The isCome flag, set
 * by the buttons, picks which adapter the list shows and which stop list a tapped row reads its
 * site_id from. Tapping a stop opens that stop's screen and finishes this one.
 */
package com.dalbelio.activity.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import org.json.JSONObject;

public class BusBusInfoActivity extends SubActivity implements IActivity
{

    private TextView tvBusName, tvDistance, tvIntervalTime, tvOneWayTime, tvRuntime;
    private Button btnGo, btnCome;
    private ListView lvRoutes;
    private boolean isCome;
    private SimpleAdapter adapterCome, adapterGo;
    /**
     * Each holds one map per stop with site_id and site_name, in response order, so a list row
     * position is also an index into the matching list; both stay null until refresh has parsed a
     * response.
     */
    List<Map<String, Object>> goList, comeList;
    /**
     * Saved in init; onCreate reads bus_id from it after init returns, so init must run before the
     * request is sent.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadComplete("出行指南");
        // init has to come first because it stores the Intent that the bus_id is read from;
        // appending "" turns a missing extra into the text "null" instead of a null reference.
        init();
        // 加载数据
        loadBusInfo(intent.getStringExtra("bus_id") + "");

    }

    /**
     * Sends a GET query with do=travel, list=bus, the given bus_id and mobile=android to the
     * request_url string, passing request code 17 and AfinalRequest.load_sign.
     */
    public void loadBusInfo(String busid)
    {
        AjaxParams param = new AjaxParams();
        param.put("do", "travel");
        param.put("list", "bus");
        param.put("bus_id", busid);
        param.put("mobile", "android");
        AfinalRequest.doGetRequest(getString(R.string.request_url), param, 17, AfinalRequest.load_sign);
    }

    @Override
    public void init()
    {
        MyApplication.initView(this, R.layout.bus_businfo_main, R.id.bus_businfo_main_linearlayout);

        btnGo = (Button) findViewById(R.id.bus_businfo_up_btn);
        btnCome = (Button) findViewById(R.id.bus_businfo_down_btn);

        tvBusName = (TextView) findViewById(R.id.bus_businfo_route_text);
        tvDistance = (TextView) findViewById(R.id.bus_businfo_distance_text);
        tvIntervalTime = (TextView) findViewById(R.id.bus_businfo_intervaltime_text);
        tvOneWayTime = (TextView) findViewById(R.id.bus_businfo_singletime_text);
        tvRuntime = (TextView) findViewById(R.id.bus_businfo_runtime_text);

        lvRoutes = (ListView) findViewById(R.id.bus_businfo_listview);

        intent = getIntent();
        // 点击事件
        btnGo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // false means outbound; while it holds, the item click listener reads goList.
                isCome = false;
                // ListView数据
                lvRoutes.setAdapter(adapterGo);
                btnGo.setTextColor(getResources().getColor(R.color.white));
                btnCome.setTextColor(getResources().getColor(R.color.orange));
                // v is btnGo here, so the chosen button turns orange and the other gray, while the
                // text colours swap the other way.
                v.setBackgroundResource(R.drawable.bus_button_orange);
                btnCome.setBackgroundResource(R.drawable.bus_button_gray);
            }
        });

        btnCome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // true means return; while it holds, the item click listener reads comeList.
                isCome = true;
                // ListView数据
                lvRoutes.setAdapter(adapterCome);
                btnGo.setTextColor(getResources().getColor(R.color.orange));
                btnCome.setTextColor(getResources().getColor(R.color.white));
                v.setBackgroundResource(R.drawable.bus_button_orange);
                btnGo.setBackgroundResource(R.drawable.bus_button_gray);
            }
        });

        // Removes the separator lines between stop rows.
        lvRoutes.setDivider(null);
        lvRoutes.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(BusBusInfoActivity.this, BusStationInfoActivity.class);
                // The flag names the list the shown adapter was built from, so position picks the
                // tapped stop; for example, with isCome true, tapping row 2 sends
                // comeList.get(2)'s site_id.
                if (isCome)
                    intent.putExtra("site_id", comeList.get(position).get("site_id") + "");
                else
                    intent.putExtra("site_id", goList.get(position).get("site_id") + "");
                startActivity(intent);
                // Finishing here means Back from the stop screen does not come back to this route.
                finish();
            }
        });

    }

    @Override
    public void refresh(Object... param)
    {
        try
        {
            // param[1] is read as JSON text shaped like [[route], [outbound stops], [return
            // stops]]; if any part is missing or malformed a JSONException is thrown and only
            // printed.
            JSONArray jsonArray = new JSONArray(param[1] + "");
            JSONArray array1 = jsonArray.getJSONArray(0);
            JSONArray array2 = jsonArray.getJSONArray(1);
            JSONArray array3 = jsonArray.getJSONArray(2);

            // Only the first object of the first array supplies the route details.
            JSONObject ob = array1.getJSONObject(0);

            tvBusName.setText(ob.getString("bus_name"));
            // Joins start and end times with a dash; for example, 06:00 and 22:00 show as
            // "06:00-22:00".
            tvRuntime.setText(ob.getString("bus_start_time") + "-" + ob.get("bus_end_time"));
            tvIntervalTime.setText(ob.getString("bus_interval_time"));
            tvOneWayTime.setText(ob.getString("bus_oneway_time"));
            tvDistance.setText(ob.getString("bus_length"));

            // ***********************************处理去向*****************************
            goList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < array2.length(); i++)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                // The site_id is kept as the raw JSON value; the click listener turns it into a
                // string by appending "".
                map.put("site_id", array2.getJSONObject(i).get("site_id"));
                map.put("site_name", array2.getJSONObject(i).get("site_name"));
                goList.add(map);
            }
            // ListView数据
            adapterGo = new SimpleAdapter(this, goList, R.layout.bus_businfo_item, new String[]
            { "site_name" }, new int[]
            { R.id.bus_businfo_item_text });
            // The list shown is chosen below, once adapterCome is built too.

            // ***********************************处理返程**************************************
            comeList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < array3.length(); i++)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("site_id", array3.getJSONObject(i).get("site_id"));
                map.put("site_name", array3.getJSONObject(i).get("site_name"));
                comeList.add(map);
            }
            // ListView数据
            adapterCome = new SimpleAdapter(this, comeList, R.layout.bus_businfo_item, new String[]
            { "site_name" }, new int[]
            { R.id.bus_businfo_item_text });
            // Show the direction whose button is selected (outbound unless return was tapped
            // before the data arrived), so the list, isCome and the buttons agree.
            lvRoutes.setAdapter(isCome ? adapterCome : adapterGo);

            loadComplete("出行指南");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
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
