/*
 * Shows the films now playing. A right-side CinemaFragment offers a film search and the cinema
 * list. The first request, LIFE_MOVIE_MAIN_LOAD, returns both films and cinemas; refresh stores
 * them and calls SetListViewAdapter on the fragment. InitCinemaList fills a ListView handed in
 * from outside with the stored cinemas. A search made through OnMovieSearchListener only replaces
 * the film list and closes the menu. Taps open the film detail or the list of films in the chosen
 * cinema.
 */
package com.dalbelio.activity.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.logic.Task;
import com.dalbelio.menu.CinemaFragment;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import net.tsz.afinal.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热门影讯首页：正在上映的影片，点一部看详情；右侧菜单 (CinemaFragment) 按片名搜索，
 * 并列出影院，点一家看该影院的影片。
 */
public class MovieIndexActivity extends SubActivity implements IActivity, CinemaFragment.MovieFragmentListener {

	private ListView listView;
	// 影片列表
	private List<Map<String, Object>> film_list = new ArrayList<Map<String, Object>>();
	// 影院列表
	private List<Map<String, Object>> cinema_list = new ArrayList<Map<String, Object>>();

	public MovieIndexActivity() {
		super(new CinemaFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.movie_index, R.id.movie_index_layout);
		initRightMenu();
		mRightIcon.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.movie_index_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MovieIndexActivity.this, MovieDetialActivity.class);
				intent.putExtra("film_id", film_list.get(position).get("film_id").toString());
				startActivity(intent);
			}
		});
		AjaxParams param = new AjaxParams();
		param.put("do", "amusement_film");
		param.put("list", "index");
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, Task.LIFE_MOVIE_MAIN_LOAD,
				AfinalRequest.load_sign);
	}

	@Override
	public void OnMovieSearchListener(String MovieName) {
		AjaxParams param = new AjaxParams();
		param.put("do", "amusement_film");
		param.put("list", "search");
		param.put("film_name", MovieName);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, Task.LIFE_MOVIE_SEARCH_TASK,
				AfinalRequest.search_sign);
	}

	@Override
	public void InitCinemaList(ListView lv) {
		// A null list is ignored.
		if (lv == null) {
			return;
		}
		// The adapter keeps the list object passed now, while the click handler reads the field on
		// each tap. The two match only if this runs after the main load has set cinema_list.
		lv.setAdapter(new SimpleAdapter(this, cinema_list, R.layout.movie_cinema_item, new String[] {
				"review_name", "review_address" }, new int[] { R.id.movie_cinema_name, R.id.movie_cinema_address }));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> cinema = cinema_list.get(position);
				Intent intent = new Intent(MovieIndexActivity.this, MovieInCinemaListActivity.class);
				// Each cinema row needs review_id, review_name and review_address; a missing one
				// throws on toString.
				intent.putExtra("review_id", cinema.get("review_id").toString());
				intent.putExtra("name", cinema.get("review_name").toString());
				intent.putExtra("review_address", cinema.get("review_address").toString());
				startActivity(intent);
			}
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(Object... param) {
		try {
			// Only the main load carries cinemas. Any other task id is treated as a search result.
			if (Task.LIFE_MOVIE_MAIN_LOAD == Integer.parseInt(param[0].toString())) {
				// [影片], [影院]
				List temp_list = ReceiveJson.pageRefreshForLists(param[1]);
				film_list = (List<Map<String, Object>>) temp_list.get(0);
				cinema_list = (List<Map<String, Object>>) temp_list.get(1);
				((CinemaFragment) menuFragment).SetListViewAdapter();
			} else {
				// A search response is a single flat list of films, unlike the two-list main
				// response.
				film_list = ReceiveJson.pageRefresh_listmap(param[1]);
				sm.showContent();
				if (film_list.size() == 0) {
					MyToast.showCustomToast(this, "没有找到该影片", Toast.LENGTH_SHORT);
				}
			}
			// Both paths rebuild the film list from the new film_list, showing the name, type and
			// hot columns.
			listView.setAdapter(new SimpleAdapter(this, film_list, R.layout.movie_film_item, new String[] {
					"film_name", "film_type", "film_hot" }, new int[] { R.id.movie_film_name, R.id.movie_film_type,
					R.id.movie_film_hot }));
			loadComplete("热门影讯");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
