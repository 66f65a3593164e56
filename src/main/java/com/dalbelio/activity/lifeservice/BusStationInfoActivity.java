/*
 * Shows one bus stop and the routes that serve it. init hides the inherited right-hand title icon,
 * builds the views and requests the stop by the site_id extra. refresh reads a JSON array whose
 * first array names the stop and whose second lists routes, and builds one row per route with its
 * name, start stop and end stop. Tapping a row opens that route's details and finishes this
 * screen, so the stop and route screens replace each other instead of stacking up.
 */
package com.dalbelio.activity.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class BusStationInfoActivity extends SubActivity implements IActivity
{
	private TextView title;
	private ListView routes;
	/**
	 * Request code passed with the stop query.
	 */
	public static final int LIFE_BUS_STATIONINFO_LOAD = 18;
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
	private void loadStationInfo(String site_id)
	{
		AjaxParams param = new AjaxParams();
		param.put("do", "travel");
		param.put("list", "site");
		param.put("site_id", site_id);
		param.put("mobile", "android");
		// Sends do=travel, list=site, the given site_id and mobile=android as a GET to the
		// request_url string.
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, LIFE_BUS_STATIONINFO_LOAD, AfinalRequest.load_sign);
	}

	@Override
	public void init()
	{
		mRightIcon.setVisibility(View.GONE);

		MyApplication.initView(this, R.layout.bus_stationinfo_main, R.id.bus_stationinfo_main_linearlayout);

		title = (TextView) findViewById(R.id.bus_stationinfo_text);
		routes = (ListView) findViewById(R.id.bus_stationinfo_listview);
		routes.setDivider(null);

		intent = this.getIntent();
		// The extra is passed as is, so a missing site_id reaches the query as null.
		loadStationInfo(intent.getStringExtra("site_id"));

		routes.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(BusStationInfoActivity.this, BusBusInfoActivity.class);
				// position indexes list in build order; the raw bus_id is turned into a string by
				// prefixing "".
				intent.putExtra("bus_id", "" + list.get(position).get("bus_id"));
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
			JSONArray array1 = jsonArray.getJSONArray(0);
			JSONArray array2 = jsonArray.getJSONArray(1);

			// Only the first object of the first array supplies the stop's name.
			title.setText(array1.getJSONObject(0).get("site_name").toString());

			list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < array2.length(); i++)
			{
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bus_id", array2.getJSONObject(i).get("bus_id"));
				// For example, a bus_name of "K1" shows as "K1:", and a start of "North" with
				// start time "06:00" shows as "North(06:00)".
				map.put("bus_name", array2.getJSONObject(i).get("bus_name") + ":");
				map.put("bus_start", (array2.getJSONObject(i).get("bus_start") + "(" + array2.getJSONObject(i).get("bus_start_time") + ")"));
				map.put("bus_end", (array2.getJSONObject(i).get("bus_end") + "(" + array2.getJSONObject(i).get("bus_end_time") + ")"));
				list.add(map);
			}

			adapter = new SimpleAdapter(this, list, R.layout.bus_stationinfo_item, new String[]
			{ "bus_name", "bus_start", "bus_end" }, new int[]
			{ R.id.bus_stationinfo_item_route, R.id.bus_stationinfo_item_start, R.id.bus_stationinfo_item_end });
			routes.setAdapter(adapter);

			loadComplete("出行指南");
		}
		catch (JSONException e)
		{
			// On a JSON error the screen is still marked loaded and a short load-failed toast is
			// shown; the list keeps whatever adapter it had before.
			e.printStackTrace();
			loadComplete("出行指南");
			Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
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
