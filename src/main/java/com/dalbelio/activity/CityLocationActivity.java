/*
 * Shows a city picker: a header reports the device's located city, and below it sits a sorted,
 * searchable list of city names built from a string-array resource. The loading dialog's onLoad
 * callback starts downTask, which fills the shared list and keeps a full copy in newList for
 * filterData to search as the user types. Location tracking starts in onResume and stops in
 * onPause. Tapping the located city or a list row calls loadIconData, which asks the server
 * whether the city has any services and, if so, saves it under "city" and closes the activity.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbCharacterParser;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.sample.AbLetterFilterListView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.adapter.CityListAdapter;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.City;
import com.dalbelio.bean.IconInfoEntity;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.utils.loaction.LocationUtil;
import com.dalbelio.widget.MyInfoDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**   
 * @Description: 定位城市
 */

public class CityLocationActivity extends BaseActivity {
	private static final String TITLE = "您的城市";
	/**
	 * Backing list given to the adapter; update refills this same object in place so that
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<City> list = null;
	/**
	 * Full sorted city list from the last downTask; filterData searches only this, so it stays
	 * null until the first load has produced a result.
	 */
	List<City> newList;
	private EditText mSearchEditText = null;
	private CityListAdapter mCityListAdapter = null;
	private AbLoadDialogFragment mDialogFragment = null;
	private ListView mListView = null;
	/**
	 * Three header panels (loading, failed, located city); each branch that changes them shows
	 * exactly one and hides the other two.
	 */
	LinearLayout city_gps_layout,city_gps_fail,city_gps_loading;
	TextView city_gps_textview;
	LocationUtil locationUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.city_list);
		init();
	}

	private void init() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.city_header, null);
		city_gps_loading = (LinearLayout) headerView
				.findViewById(R.id.city_gps_loading);
		city_gps_layout = (LinearLayout) headerView
				.findViewById(R.id.city_gps_layout);
		city_gps_fail = (LinearLayout) headerView
				.findViewById(R.id.city_gps_fail);
		city_gps_textview = (TextView) headerView
				.findViewById(R.id.city_gps_textview);

		// Tapping the failure panel asks for a new location fix and switches the header back to
		// the loading panel until the listener reports again.
		city_gps_fail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				locationUtil.requestLocation();
				city_gps_loading.setVisibility(View.VISIBLE);
				city_gps_fail.setVisibility(View.GONE);
				city_gps_layout.setVisibility(View.GONE);
			}
		});
		// 定位城市被单击的监听器
		city_gps_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadIconData(city_gps_textview.getText().toString());
			}
		});

		mListView = (ListView) findViewById(R.id.listView);
		// The header is added before the adapter is set, so it takes adapter position 0 and shifts
		// every city row down by one.
		mListView.addHeaderView(headerView);
		// 城市首字母列表
		final AbLetterFilterListView letterView = (AbLetterFilterListView) findViewById(R.id.letterView);
		// 搜索输入框
		mSearchEditText = (EditText) this.findViewById(R.id.editText);

		list = new ArrayList<City>();
		mCityListAdapter = new CityListAdapter(this, list);
		// 绑定要显示的数据对象
		mListView.setAdapter(mCityListAdapter);

		// 列表项被单击的监听器
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is the location header, which has its own click handler; row n maps
				// to list index n - 1, so position 3 opens list.get(2).
				if (position > 0) {
					loadIconData(list.get(position - 1).getName());
				}
			}

		});
		// 列表加载对话框
		mDialogFragment = AbDialogUtil.showLoadDialog(this,
				R.drawable.ic_load, "查询中,请等一小会");
		// The full city list is loaded from this dialog's onLoad callback, not directly in init.
		mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {

			@Override
			public void onLoad() {
				downTask();
			}
		});

		// 输入框改变监听器
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// A trimmed non-empty query filters the cached newList; clearing the box, or typing
			// only spaces, reloads and re-sorts the full list through downTask.
			public void afterTextChanged(Editable s) {
				String searchStr = mSearchEditText.getText().toString().trim();
				int valueSize = searchStr.length();
				//有字符才按原字符和首字符搜索,否则重新加载全部城市
				if (valueSize > 0) {
					filterData(searchStr);
				} else {
					downTask();
				}
			}
		});

		TitleBarFactory titleBarClient = TitleBarFactory.getInstance(this);

		titleBarClient.getBackTitleBar(TITLE);
	}

	/**
	 * 执行任务
	 */
	public void downTask() {
		// 日志
		AbLogUtil.prepareLog(CityLocationActivity.class);
		// getList builds the sorted cities and stores them in newList; update then receives that
		// result and copies it into the displayed list.
		AbTask mAbTask = AbTask.newInstance();

		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			// newList is reset first, so if building the list throws, newList stays null and later
			// searches find nothing.
			public List<?> getList() {
				newList = null;
				try {
					newList = filledData(getResources().getStringArray(
							R.array.cityList));
				} catch (Exception e) {
				}

				return newList;
			}

			@Override
			public void update(List<?> list) {
				// 填充对象到列表
				CityLocationActivity.this.list.clear();
				// Copying into the existing list keeps the adapter bound to the same object;
				// loadFinish closes the loading dialog.
				CityLocationActivity.this.list.addAll((List<City>) list);
				mDialogFragment.loadFinish();
				mCityListAdapter.notifyDataSetChanged();
			}

		});

		mAbTask.execute(item);

	}

	/**
	 * 填充数据
	 * 
	 * @param data
	 */
	private List<City> filledData(String[] data) {
		// Creates one City per resource entry, tags it with an index letter, and sorts the list
		// with City's natural ordering.
		List<City> mSortList = new ArrayList<City>();
		AbCharacterParser characterParser = AbCharacterParser.getInstance();
		for (int i = 0; i < data.length; i++) {
			City city = new City();
			city.setName(data[i]);
			// The index letter is the first character of the name's spelling from
			// AbCharacterParser, in upper case: a spelling starting "b" gives "B", while one
			// starting with a digit fails the A–Z test below and gets "#".
			String firstLetter = characterParser.getSelling(data[i])
					.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (firstLetter.matches("[A-Z]")) {
				city.setFirstLetter(firstLetter.toUpperCase());
			} else {
				city.setFirstLetter("#");
			}
			mSortList.add(city);
		}
		// 根据a-z进行排序
		Collections.sort(mSortList);

		return mSortList;

	}

	/**
	 * 匹配数据
	 * 
	 * @param defaultValue
	 */
	private void filterData(String defaultValue) {

		// A city matches when the query appears anywhere in its name or when its spelling starts
		// with the query; for example, "bei" matches every city whose spelling begins "bei".
		AbCharacterParser characterParser = AbCharacterParser.getInstance();

		List<City> filterDateList = new ArrayList<City>();
		// With no cached list the result stays empty, so the adapter is given an empty list.
		if (!TextUtils.isEmpty(defaultValue) && newList != null) {
			for (City city : newList) {
				String name = city.getName();
				// 按原字符或者首字符进行匹配
				if (name.indexOf(defaultValue) != -1
						|| characterParser.getSelling(name).startsWith(
								defaultValue)) {
					filterDateList.add(city);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList);

		// 更新适配器
		mCityListAdapter.updateListView(filterDateList);

	}


	/**
	 * Each resume creates a new LocationUtil and starts updates; onPause stops and releases it, so
	 * the two calls must stay paired.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		locationUtil = new LocationUtil(context);
		locationUtil.startLocation(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
			
				AbLogUtil.i(context, "定位回调："+location.toString()+"  "+location.getLocType());
				// Network, GPS, offline and cached results all count as a successful fix and show
				// the city name; any other result type shows the failure panel, from which the
				// user can tap to retry.
				switch (location.getLocType()) {
				case BDLocation.TypeNetWorkLocation://网络定位
				case BDLocation.TypeGpsLocation://GPS定位结果
				case BDLocation.TypeOffLineLocation://离线定位结果
				case BDLocation.TypeCacheLocation://缓存定位结果
					city_gps_textview.setText(location.getCity());
					city_gps_loading.setVisibility(View.GONE);
					city_gps_fail.setVisibility(View.GONE);
					city_gps_layout.setVisibility(View.VISIBLE);
					break;

				default:
					city_gps_loading.setVisibility(View.GONE);
					city_gps_fail.setVisibility(View.VISIBLE);
					city_gps_layout.setVisibility(View.GONE);
					break;
				}
				
			}
		});
	}
	
	/**
	 * Stops location updates and drops the instance; onResume creates a fresh one when the screen
	 * comes back.
	 */
	@Override
	public void onPause() {
		super.onPause();
		locationUtil.stopLocation();
		locationUtil=null;
	}
	
	/**
	 * Sends the app type, the chosen city and the installed version name to the server; the JSON
	 * reply is read as a map from key to a list of icon entries.
	 */
	public void loadIconData(String city) {
		
		AbRequestParams params=new AbRequestParams();
		params.put("appType", "1");
		params.put("city", city);
		params.put("version", VersionUpdate.getVersionName(context));
		abHttpUtil.get("http://api.example:8080/AppWS/systemService2/getAppConfigValuesList",
				params, new AbStringHttpResponseListener() {
					
					@Override
					public void onSuccess(int statusCode, String content) {
						// isShow stays true unless at least one list in the map has an entry; a
						// null or empty map, or one whose lists are all empty, means no service in
						// this city.
						boolean isShow=true;
						Map<String,List<IconInfoEntity>> iconModel=(Map<String,List<IconInfoEntity>>)gson
								.fromJson(content, new TypeToken<Map<String, ArrayList<IconInfoEntity>>>() {}.getType());
						if (iconModel!=null&&!iconModel.isEmpty()) {
							if(iconModel.size()>0)
							for (String key:iconModel.keySet()) {
								if(!iconModel.get(key).isEmpty())
								{
									isShow=false;
								}
							}
						}
						 // With no entries the user gets a "not yet available" dialog and stays on
						 // the page; otherwise the city is saved to shared preferences and the
						 // activity finishes.
						 if(isShow){
								new MyInfoDialog().showDialog(context, "提示", "该城市暂未开通相关服务");
							}else {
								AbSharedUtil.putString(context, "city", city);
								finish();
							}
					}
					
					@Override
					public void onStart() {
						
						
					}
					
					@Override
					public void onFinish() {
					}
					
					// A failed request only shows a server-error dialog; the stored city and the
					// screen are left unchanged.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						new MyInfoDialog().showDialog(context, "提示", "oops，服务器好像出问题了，换个网络再试试吧～",new MyInfoDialog.IDialogCallBack() {
							
							@Override
							public void btnOk() {
							}
						});
					}
				});
	}
}
