/*
 * Lists the films showing at one cinema on one of three days. init inflates the list layout,
 * labels three day views with today, tomorrow and the day after, wires the map button, reads the
 * cinema extras and requests day "0". day_switch resends the request with "0", "1" or "2". Each
 * response replaces movie_list and its adapter, and a row click opens MovieDetialActivity with
 * that film's id.
 */
package com.dalbelio.activity.lifeservice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.model.MovieInCinemaModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MovieInCinemaListActivity extends SubActivity implements IActivity {

	private TextView day1_tv;
	private TextView day2_tv;
	private TextView day3_tv;

	private Button map_btn;

	/**
	 * Not read anywhere in this class.
	 */
	public static final int LIFE_CINEMA_DETAIL_SEARCH = 0;

	private ListView listView;

	String review_id;
	private String name;
	private String address;

	List<Map<String, Object>> movie_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.init();
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.my_simple_listview, R.id.simple_list_layout);
		listView = (ListView) findViewById(R.id.listView);

		day1_tv = (TextView) findViewById(R.id.day1_tv);
		day2_tv = (TextView) findViewById(R.id.day2_tv);
		day3_tv = (TextView) findViewById(R.id.day3_tv);

		// Each step adds one day to the previous date; Calendar.add carries over month and year
		// ends.
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		day1_tv.setText(formatter.format(date));
		// Only the first day is highlighted, and only here; day_switch does not move the
		// highlight.
		day1_tv.setTextColor(getResources().getColor(R.color.orange));

		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		date = calendar.getTime();
		day2_tv.setText(formatter.format(date));

		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		date = calendar.getTime();
		day3_tv.setText(formatter.format(date));

		map_btn = (Button) findViewById(R.id.map_btn);
		// Passes the cinema's name and review_address to CinemaMapActivity; movie_map below passes
		// only the name.
		map_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", getIntent().getStringExtra("name"));
				intent.putExtra("address",
						getIntent().getStringExtra("review_address"));
				intent.setClass(MovieInCinemaListActivity.this,
						CinemaMapActivity.class);
				startActivity(intent);
			}
		});

		// These must be set before movieSearch, which reads review_id from the field when it
		// builds its query.
		this.review_id = this.getIntent().getStringExtra("review_id");
		name = this.getIntent().getStringExtra("name");
		address = this.getIntent().getStringExtra("review_address");

		movieSearch("0");
	}

	/**
	 * day is the offset from today matching the three labels: "0" today, "1" tomorrow, "2" the day
	 * after.
	 */
	private void movieSearch(String day) {
		AjaxParams param = new AjaxParams();
		param.put("do", "amusement_film");
		param.put("list", "time");
		param.put("review_id", review_id);
		param.put("day", day);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param,
				15, "影讯加载中...");
	}

	/**
	 * Maps the clicked day label to its offset; any other view id sends nothing.
	 */
	public void day_switch(View v) {
		switch (v.getId()) {
		case R.id.day1_tv:
			this.movieSearch("0");
			break;
		case R.id.day2_tv:
			this.movieSearch("1");
			break;
		case R.id.day3_tv:
			this.movieSearch("2");
			break;
		}
	}

	@Override
	public void refresh(Object... param) {
		try {
			// Each response replaces movie_list and builds a new adapter and click listener around
			// it.
			movie_list = ReceiveJson.pageRefresh(param[1]);

			MovieInCinemaModel model = new MovieInCinemaModel(this, movie_list,
					name, address);
			CommonAdapter adapter = new CommonAdapter(model);
			adapter.HolderModel(model);
			adapter.setLayout_Name(R.layout.life_movie_in_cinema);
			// 绑定适配器
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// With an empty movie_list, a click shows a toast instead of reading an index.
					if (movie_list.size() > 0) {
						Intent intent = new Intent();
						// film_id goes as a string; MovieDetialActivity parses it through a
						// double, so "7" and "7.0" both work.
						intent.putExtra("film_id", movie_list.get(position)
								.get("film_id").toString());
						intent.setClass(MovieInCinemaListActivity.this,
								MovieDetialActivity.class);
						startActivity(intent);
					} else {
						MyToast.showCustomToast(
								MovieInCinemaListActivity.this, "该影院信息暂无",
								0);
					}
				}
			});
			// The cinema name extra is passed to loadComplete.
			loadComplete(this.getIntent().getStringExtra("name"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void movie_map(View v) {
		Intent intent = new Intent();
		intent.putExtra("name", this.getIntent().getStringExtra("name"));
		intent.setClass(this, CinemaMapActivity.class);
		startActivity(intent);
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
