/*
 * Shows one film's details. init lays out the page and requests film data tagged 13, using the
 * "film_id" extra and day "0". createTabHost then builds two tabs, whose contents are ListViews
 * already in the layout. refresh splits the response into three lists: the first record fills the
 * header views, the second list feeds the showing-info tab, and the third feeds the review tab.
 * The header views and both list adapters are only set up once data has arrived.
 */
package com.dalbelio.activity.lifeservice;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.model.LifeMovieReviewModel;
import com.dalbelio.model.LifeMovieShowInfoModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.ContentSize;
import com.dalbelio.util.InitFinalBitmap;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MovieDetialActivity extends SubActivity implements IActivity {

	private TabHost mTabHost;

	private Map<String, Object> movie_map = new HashMap<String, Object>();
	// 电影详情信息容器
	private List<Map<String, Object>> movie_info_list = new ArrayList<Map<String, Object>>();
	// 电影上映情况
	private List<Map<String, Object>> movie_show_info_list = new ArrayList<Map<String, Object>>();
	// 电影评论
	private List<Map<String, Object>> movie_review_list = new ArrayList<Map<String, Object>>();
	// 电影图片
	private ImageView lmo_img;
	// 电影名称
	private TextView lmo_mname_tv;
	// 电影上映时间
	private TextView lmo_show_time_tv;
	// 导演
	private TextView lmo_director_tv;
	// 主演
	private TextView lmo_leading_actors_tv;
	// 类型
	private TextView lmo_type_tv;
	// 评分
	private TextView lmo_point_tv;
	// 简介
	private TextView lmo_info_tv;

	/**
	 * Tab indicator views, each inflated from mytab with its own label.
	 */
	private View lmo_movie_show_Indicator;
	private View movie_review_Indicator;
	// 上映情况列表
	private ListView lmo_movie_show_lv;
	private ListView movie_review_lv;
	private String film_id;
	private String day;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.init();
		this.createTabHost(savedInstanceState);
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.life_movie_detail,
				R.id.life_movie_one_layout);
		// film_id must be a numeric string. A null extra makes Double.parseDouble below throw a
		// NullPointerException.
		film_id = this.getIntent().getStringExtra("film_id");
		// Fixed to "0", the same value MovieInCinemaListActivity sends for its first (today) date.
		day = "0";
		AjaxParams param = new AjaxParams();
		param.put("do", "amusement_film");
		param.put("list", "film");
		// Parsed as a double and truncated, so "12.0" and "12" both send "12".
		param.put("film_id", (int) Double.parseDouble(film_id) + "");
		param.put("day", day);
		param.put("mobile", "android");
		// 13 is the tag of this request; refresh does not check it.
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 13,
				AfinalRequest.load_sign);
	}

	@Override
	public void refresh(Object... param) {
		// Skips the update when the response body param[1] is an empty string.
		if (!"".equals(param[1]) && param != null) {
			// Only NumberFormatException is caught; a missing key or a short result list throws
			// out of refresh.
			try {
				List temp_list = new ArrayList();
				temp_list = ReceiveJson.pageRefreshForLists(param[1]);
				movie_info_list = (List<Map<String, Object>>) temp_list.get(0);
				movie_show_info_list = (List<Map<String, Object>>) temp_list.get(1);
				movie_review_list = (List<Map<String, Object>>) temp_list.get(2);

				// 初始化组件
				lmo_img = (ImageView) findViewById(R.id.lmo_img);
				// The poster is sized from ContentSize's width / 2.1 and height / 4, rounded by
				// DecimalFormat("0"); for example, 720 / 2.1 = 342.857 gives 343 and 1120 / 4
				// gives 280. The same numbers are passed to the image loader below.
				lmo_img.setLayoutParams(new RelativeLayout.LayoutParams(
						Integer.parseInt(new DecimalFormat("0")
								.format(ContentSize
										.getContentSizeWidth(MovieDetialActivity.this) / 2.1)),
						Integer.parseInt(new DecimalFormat("0")
								.format(ContentSize
										.getContentSizeHeight(MovieDetialActivity.this) / 4))));
				lmo_mname_tv = (TextView) findViewById(R.id.lmo_mname_tv);
				lmo_show_time_tv = (TextView) findViewById(R.id.lmo_show_time_tv);
				lmo_director_tv = (TextView) findViewById(R.id.lmo_director_tv);
				lmo_leading_actors_tv = (TextView) findViewById(R.id.lmo_leading_actors_tv);
				lmo_type_tv = (TextView) findViewById(R.id.lmo_type_tv);
				lmo_point_tv = (TextView) findViewById(R.id.lmo_point_tv);
				lmo_info_tv = (TextView) findViewById(R.id.lmo_info_tv);

				// Only the first info record is used; with an empty or null list the header views
				// keep their layout text.
				if (movie_info_list != null && movie_info_list.size() > 0) {
					Map<String, Object> item = movie_info_list.get(0);
					InitFinalBitmap.initFialBitmap(
							this,
							Integer.parseInt(new DecimalFormat("0")
									.format(ContentSize
											.getContentSizeWidth(MovieDetialActivity.this) / 2.1)),
							Integer.parseInt(new DecimalFormat("0")
									.format(ContentSize
											.getContentSizeHeight(MovieDetialActivity.this) / 4)))
							.display(
									lmo_img,
									getString(R.string.ip)
											+ item.get("film_image").toString());
					lmo_mname_tv.setText(item.get("film_name").toString());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					// Subtracts film_time, taken as milliseconds and truncated to long, from the
					// current time and formats the result as yyyy-MM-dd; for example, a film_time
					// of 86400000 shows the day before today, followed by "日上映".
					lmo_show_time_tv
							.setText(format.format(new Date(System
									.currentTimeMillis()
									- new Double(
											Double.parseDouble(item.get(
													"film_time").toString()))
											.longValue()))
									+ "日上映");
					lmo_director_tv.setText("导演:"
							+ item.get("film_director").toString());
					lmo_leading_actors_tv.setText("主演:"
							+ item.get("film_actor").toString());
					lmo_type_tv.setText("类型" + item.get("film_type").toString());
					lmo_point_tv.setText("评分" + item.get("film_hot").toString());
					lmo_info_tv.setText(item.get("film_desc").toString());
				}
				// Both tab lists get new adapters on every successful refresh.
				this.createMovieShowInfoListView();
				this.createMovieReviewListView();
				loadComplete("热门影讯");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * setup() and then setup(LocalActivityManager) are both called; the manager is created with
	 * the saved state through dispatchCreate before it is handed over.
	 */
	private void createTabHost(Bundle savedInstanceState) {
		mTabHost = (TabHost) findViewById(R.id.movie_one_tabhost);
		mTabHost.setup();
		LocalActivityManager mLocalActivityManager = new LocalActivityManager(
				this, false);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		mTabHost.setup(mLocalActivityManager);

		lmo_movie_show_Indicator = LayoutInflater.from(this).inflate(
				R.layout.mytab, null);
		((TextView) lmo_movie_show_Indicator.findViewById(R.id.tab_label))
				.setText("上映情况");
		movie_review_Indicator = LayoutInflater.from(this).inflate(
				R.layout.mytab, null);
		((TextView) movie_review_Indicator.findViewById(R.id.tab_label))
				.setText("影评");

		// 上映情况
		mTabHost.addTab(mTabHost.newTabSpec("lmo_movie_show_lv")
				.setIndicator(lmo_movie_show_Indicator)
				.setContent(R.id.lmo_movie_show_lv));
		// 影评
		mTabHost.addTab(mTabHost.newTabSpec("movie_review_lv")
				.setIndicator(movie_review_Indicator)
				.setContent(R.id.lmo_movie_review_lv));

		// Opens on the showing-info tab.
		mTabHost.setCurrentTab(0);
		mTabHost
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {

					}

				});
		// Both tag branches are empty, so switching tabs only changes which list is visible.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if ("lmo_movie_show_lv".equals(tabId)) {

				} else if ("movie_review_lv".equals(tabId)) {

				}
			}
		});
	}

	/***
	 * 生成上映情况列表
	 */
	private void createMovieShowInfoListView() {
		// 初始化该逐记录组件
		lmo_movie_show_lv = (ListView) findViewById(R.id.lmo_movie_show_lv);
		// Built from movie_show_info_list as set by the latest refresh.
		LifeMovieShowInfoModel model = new LifeMovieShowInfoModel(this,
				movie_show_info_list);
		CommonAdapter adapter = new CommonAdapter(model);
		adapter.HolderModel(model);
		adapter.setLayout_Name(R.layout.life_movie_show_info_one);
		// 绑定适配器
		lmo_movie_show_lv.setAdapter(adapter);
	}

	private void createMovieReviewListView() {
		// Mirrors the showing-info list, using the third result list and the review row layout.
		movie_review_lv = (ListView) findViewById(R.id.lmo_movie_review_lv);
		LifeMovieReviewModel model = new LifeMovieReviewModel(this,
				movie_review_list);
		CommonAdapter adapter = new CommonAdapter(model);
		adapter.HolderModel(model);
		adapter.setLayout_Name(R.layout.life_movie_review_one);
		movie_review_lv.setAdapter(adapter);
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
