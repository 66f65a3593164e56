/*
 * Builds the eat-drink-play home screen. onCreate first lays out the page through init, then
 * initNavigation fills a six-button grid and sends a GET request tagged 30. When refresh receives
 * that tag, it splits the JSON into three lists: the ad list becomes ImageViews in the pager, and
 * the hot-seller list is bound to a ListView that is stretched to the full height of its rows.
 * Grid and seller clicks start FunFoodActivity or FunDetailActivity with a "type" extra, and
 * seller clicks also pass "shops_id".
 */
package com.dalbelio.activity.lifeservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.menu.BaseFragment;
import com.dalbelio.model.LifeFunHotSellerModel;
import com.dalbelio.model.LifeFunNavigationModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.ChildViewPager;
import com.dalbelio.util.InitFinalBitmap;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 吃喝玩乐主页
 * 
 */
public class FunMainActivity extends SubActivity implements IActivity,
		BaseFragment.OnMyExpandableListViewListener {

	public static final int LIFE_FUN_INDEX_LOAD = 0;

	// 吃 喝 玩 乐listview
	private ListView fun_index_hot_suggest_lv;
	// 吃 喝 玩 乐热门listview
	private ListView fun_index_hot_seller_gv;
	// 各个列表集合
	private List<Map<String, Object>> hot_suggest_list = new ArrayList<Map<String, Object>>();
	// 导航列表集合
	private List<Map<String, Object>> navigation_list = new ArrayList<Map<String, Object>>();
	// 热门商家集合
	private List<Map<String, Object>> hot_seller_list = new ArrayList<Map<String, Object>>();

	// 全局布局
	private LinearLayout centerLayout;
	// 导航按钮容器
	private GridView navigation_gv;
	// 广告栏容器
	private ViewPager funViewPager;
	// 广告view的数组
	final ArrayList<View> img_views = new ArrayList<View>();

	TabHost mTabHost;
	TextView text0;
	TextView text1;
	TextView text2;

	private ImageView cursor;
	private int offset = 0;
	private int toPage = 0;
	private int currentPage = 0;

	/**
	 * Hands a new BaseFragment to SubActivity; this class answers that fragment's expandable-list
	 * callback with an empty method.
	 */
	public FunMainActivity() {
		super(new BaseFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init runs first so the fun_main layout is in place before initNavigation looks up the
		// pager and grid inside it.
		this.init();
		this.initNavigation();
	}

	private void initNavigation() {
		// 初始化对应组件
		funViewPager = (ChildViewPager) findViewById(R.id.fun_index_viewpager);
		navigation_gv = (GridView) findViewById(R.id.fun_index_navigation_gv);

		// 初始化navigation
		List<Bitmap> navigation_btn_list = new ArrayList<Bitmap>();
		Bitmap temp_bitmap1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_food);
		Bitmap temp_bitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_shopping);
		Bitmap temp_bitmap3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_fun);
		Bitmap temp_bitmap4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_life);
		Bitmap temp_bitmap5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_house);
		Bitmap temp_bitmap6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_more);
		// The add order sets the grid positions the click switch below relies on: 0 food, 1
		// shopping, 2 fun, 3 life, 4 house, 5 more.
		navigation_btn_list.add(temp_bitmap1);
		navigation_btn_list.add(temp_bitmap2);
		navigation_btn_list.add(temp_bitmap3);
		navigation_btn_list.add(temp_bitmap4);
		navigation_btn_list.add(temp_bitmap5);
		navigation_btn_list.add(temp_bitmap6);
		LifeFunNavigationModel model = new LifeFunNavigationModel(this,
				navigation_btn_list);
		CommonAdapter adapter = new CommonAdapter(model);
		adapter.setLayout_Name(R.layout.life_fun_navigation_one);
		adapter.HolderModel(model);
		navigation_gv.setAdapter(adapter);
		navigation_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// Positions 0 to 3 all open FunFoodActivity and differ only in the "type" extra
				// (food, shop, play, life); positions 4 and 5 only show the warn_no_function
				// toast.
				switch (position) {
				case 0:
					intent.putExtra("type", "food");
					intent.setClass(FunMainActivity.this, FunFoodActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent.putExtra("type", "shop");
					intent.setClass(FunMainActivity.this, FunFoodActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent.putExtra("type", "play");
					intent.setClass(FunMainActivity.this, FunFoodActivity.class);
					startActivity(intent);
					break;
				case 3:
					intent.putExtra("type", "life");
					intent.setClass(FunMainActivity.this, FunFoodActivity.class);
					startActivity(intent);
					break;
				case 4:
					MyToast.showCustomToast(FunMainActivity.this,
							getString(R.string.warn_no_function),
							0);
					break;
				case 5:
					MyToast.showCustomToast(FunMainActivity.this,
							getString(R.string.warn_no_function),
							0);
					break;
				}
			}
		});

		// 初始化热门建议
		AjaxParams param = new AjaxParams();
		// The query asks for the shop head data; the response comes back to refresh, which parses
		// it into suggestion, seller and ad lists.
		param.put("do", "shops");
		param.put("choose", "head");
		param.put("mobile", "android");
		// The 30 passed here is the tag refresh compares param[0] against before it handles the
		// response.
		AfinalRequest.doGetRequest(getString(R.string.request_url), param,
				30, AfinalRequest.load_sign);

	}

	// 初始化商家列表
	private void initHotSeller() {

		// Called only from refresh after hot_seller_list has been replaced, so the model is built
		// on the list that was received.
		fun_index_hot_seller_gv = (ListView) findViewById(R.id.fun_index_hot_seller_gv);
		LifeFunHotSellerModel model = new LifeFunHotSellerModel(this,
				hot_seller_list);
		CommonAdapter adapter = new CommonAdapter(model);
		adapter.setLayout_Name(R.layout.life_fun_hotseller_one);
		adapter.HolderModel(model);
		fun_index_hot_seller_gv.setAdapter(adapter);
		// 添加点击事件
		fun_index_hot_seller_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Reads hot_seller_list at click time, with position used as the list index; each
				// row must carry a non-null "shops_id" or toString throws. The type is always
				// "food" whatever the seller.
				intent.putExtra("shops_id", hot_seller_list.get(position).get(
						"shops_id").toString());
				intent.putExtra("type", "food");
				intent.setClass(FunMainActivity.this, FunDetailActivity.class);
				startActivity(intent);
			}
		});
		// Runs after setAdapter because the height is measured through the adapter just set.
		setListViewHeightBasedOnChildren(fun_index_hot_seller_gv);
	}

	/**
	 * Sums each row's measured height and adds one divider per gap; for example, 3 rows of 120px
	 * with a 2px divider give 360 + 2 × 2 = 364. The adapter must be a CommonAdapter and the
	 * layout params must be MarginLayoutParams, or the casts throw. An empty adapter gives height
	 * 0, because Math.max stops the gap count from going negative.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		CommonAdapter listAdapter = (CommonAdapter) listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
				// without width limits.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
			mlp.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onExpandableListViewSelected(int groupPosition, int childPosition) {
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.fun_main,
				R.id.fun_main_tabhost_layout);
		loadComplete("吃喝玩乐");
	}

	@Override
	public void refresh(Object... param) {
		// param[1] is read here, outside the try, so refresh needs at least two arguments.
		Log.i("WANT", param[1].toString());
		try {
			// Only tag 30 is handled; any other tag goes straight to loadComplete. A non-numeric
			// tag throws into the catch.
			if (30 == Integer.parseInt(param[0].toString())) {
				List temp_list = new ArrayList();
				temp_list = ReceiveJson.pageRefreshForLists(param[1]);
				// Result index 0 holds the suggestions, 1 the hot sellers and 2 the ad entries.
				// Fewer than three lists throws into the catch below.
				hot_suggest_list = (List<Map<String, Object>>) temp_list.get(0);
				navigation_list = (List<Map<String, Object>>) temp_list.get(2);
				hot_seller_list = (List<Map<String, Object>>) temp_list.get(1);

				// 导入广告栏
				for (int i = 0; i < navigation_list.size(); i++) {
					Map<String, Object> item = navigation_list.get(i);
					ImageView temp_view = new ImageView(this);
					temp_view.setScaleType(ImageView.ScaleType.FIT_XY);
					InitFinalBitmap.initFialBitmap(this, 300, 300).display(
							temp_view,
							getString(R.string.ip)
									+ item.get("advertisement_image")
											.toString());
					img_views.add(temp_view);
				}
				// The adapter is set after img_views is filled, because getCount reports
				// img_views.size().
				funViewPager.setAdapter(setPagerAdapter);

				this.initHotSeller();
			}
			loadComplete("吃喝玩乐");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载广告栏里面的view绑定
	 */
	PagerAdapter setPagerAdapter = new PagerAdapter() {
		// Each page's key object is the ImageView itself, so identity comparison is enough.
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public int getCount() {
			return img_views.size();
		}

		// Removes the view stored at the same position in img_views; the container must be the
		// ViewPager.
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(img_views.get(position));
		}

		// Adds the stored view for this position to the pager and returns that same view as the
		// key that isViewFromObject checks.
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(img_views.get(position));
			return img_views.get(position);
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
