/*
 * Queries space.jsp for the traffic violations of the vehicle given by the starting intent's
 * car_type, car_num and car_lastsix extras, then lists them. The request is tagged 83 and its
 * reply comes back through refresh. There the reply either reports no record and closes the
 * screen, or fills the list and two counters before revealing the summary layout.
 */
package com.dalbelio.activity.publicservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.TrafficResultAdapter;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class TrafficResultActivity extends SubActivity implements IActivity {

	private LinearLayout layout;
	private TextView tvDeal, tvHasDeal;
	private ListView listView;
	private List<Map<String, Object>> datas;
	/**
	 * Count of rows whose handingStatus is "未处理". It is never reset, so it accumulates if refresh
	 * runs again.
	 */
	private int noDeal = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.traffic_result_main_layout,
				R.id.traffic_result_main_liearlayout);
		SubActivity.title_tv.setText("交通违章查询");
		layout = (LinearLayout) findViewById(R.id.traffic_result_main_desc);
		tvDeal = (TextView) findViewById(R.id.traffic_result_main_deal);
		tvHasDeal = (TextView) findViewById(R.id.traffic_result_main_hasdeal);
		listView = (ListView) findViewById(R.id.traffic_result_main_lv);
		Intent intent = getIntent();
		// The search screen puts car_num and car_lastsix only when they are filled in, so either
		// may be null here.
		getResult(intent.getStringExtra("car_type"),
				intent.getStringExtra("car_num"),
				intent.getStringExtra("car_lastsix"));
	}

	private void getResult(String carType, String carNum, String lastSix) {
		AjaxParams params = new AjaxParams();
		params.put("do", "trafficForApp");
		params.put("hpzl", carType);
		params.put("hphm", carNum);
		params.put("clsbdh", lastSix);
		params.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.ip) + "space.jsp",
				params, 83, AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		Log.i("WANT", param[1].toString());
		// The server signals no records with the quoted JSON string "error" as the whole body.
		if ("\"error\"".equals(param[1])) {
			Toast.makeText(this,getString(R.string.traffic_no_record), Toast.LENGTH_LONG).show();
			finish();
		} else {
			datas = ReceiveJson.pageRefresh(param[1]);
			for(Map<String,Object> map:datas){
				if("未处理".equals(map.get("handingStatus"))){
					noDeal++;
				}
			}
			// tvDeal gets the total row count and tvHasDeal the count matched above; e.g. 5 rows
			// with 2 matches show 5 and 2.
			tvDeal.setText(datas.size()+"");
			tvHasDeal.setText(noDeal+"");
			TrafficResultAdapter adapter = new TrafficResultAdapter(this, datas);
			listView.setAdapter(adapter);
			layout.setVisibility(View.VISIBLE);
		}
		// Called on both paths, so the loading state always ends.
		SubActivity.loadComplete("交通违章查询");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
