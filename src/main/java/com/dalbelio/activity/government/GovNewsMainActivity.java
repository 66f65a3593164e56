/*
 * Shows a paged list of government news titles and opens GovNewsContentActivity with the tapped
 * item's id. Each page request asks the server for 20 items, and the response comes back through
 * refresh. isInit decides whether the parsed page replaces the list (first load or pull-down) or
 * is appended (pull-up). onHeaderRefresh resets to page 1 and sets isInit, and onFooterRefresh
 * advances currentPage. refresh then stops the matching PullToRefreshView spinner, stamping the
 * header with a "MM-dd hh:mm" time.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.GovNewsAdapter;
import com.dalbelio.menu.BaseFragment;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class GovNewsMainActivity extends SubActivity implements IActivity,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private final static int GOV_NEWS_TASK=0;
	
	private int currentPage=1;
	private ListView listView;
	private int currentPos = -1;
	private GovNewsAdapter adapter;
	private PullToRefreshView mPulltoRefreshView;
	private boolean isInit = true;
	/**
	 * The list is created in init and then only cleared or appended, so the adapter and the item
	 * click handler see the same entries in the same order.
	 */
	List<Map<String, String>> mList;
	
	public GovNewsMainActivity() {
		super(new BaseFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.gov_news_list, R.id.gov_news_list_layout);
		listView = (ListView) findViewById(R.id.gov_news_list_lv);
		adapter = new GovNewsAdapter(this, mList);
		listView.setAdapter(adapter);
		mPulltoRefreshView = (PullToRefreshView) this
				.findViewById(R.id.news_pull_refresh_view);
		mPulltoRefreshView.setOnHeaderRefreshListener(this);
		mPulltoRefreshView.setOnFooterRefreshListener(this);
		
		mList=new ArrayList<Map<String,String>>();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// The position indexes mList directly, so it must stay in step with what the
				// adapter shows.
				intent.putExtra("id", mList.get(position).get("egov_news_id"));
				intent.setClass(GovNewsMainActivity.this, GovNewsContentActivity.class);
				startActivity(intent);
			}
		});
		gov_news_search(currentPage+"");
	}

	public void gov_news_search(String page){
		AjaxParams params=new AjaxParams();
		params.put("do", "egovnews");
		params.put("action", "list");
		params.put("page", page);
		params.put("perpage","20");
		params.put("mobile", "android");
		
		AfinalRequest.doGetRequest(getString(R.string.request_url), params, GOV_NEWS_TASK, AfinalRequest.load_sign);
	}
	
	@Override
	public void refresh(Object... param) {
		try {
			if (param[1] != null) {
				// An empty JSON array ends paging. The active spinner is stopped and the list is
				// left unchanged.
				if ("[]".equals(param[1] + "")) {
					MyToast.showCustomToast(this, "已经全部加载完了", Toast.LENGTH_SHORT);
					SubActivity.loadComplete("政务动态");
					mPulltoRefreshView.onFooterRefreshComplete();
					if (isInit) {
						mPulltoRefreshView.onHeaderRefreshComplete(getNowDate());
					}
					return;
				}
				List<Map<String, String>> parsed = parseJson(param[1]+"");
				// parseJson returns null only when the text is not a JSON array at all; in that
				// case the list is not touched.
				if (parsed == null) {
					if (isInit) {
						mPulltoRefreshView.onHeaderRefreshComplete(getNowDate());
					} else {
						mPulltoRefreshView.onFooterRefreshComplete();
					}
					SubActivity.loadComplete("政务动态");
					return;
				}
				if (isInit) {
					mList.clear();
					mList.addAll(parsed);
					isInit = false;
					adapter.changeData(mList, 1);
					mPulltoRefreshView
							.onHeaderRefreshComplete(getNowDate());
				} else {
					mList.addAll(parsed);
					mPulltoRefreshView.onFooterRefreshComplete();
					// The selected position is saved before the adapter reloads and restored
					// after, so appending a page does not jump the list back to the top.
					currentPos = listView.getSelectedItemPosition();
					adapter.changeData(mList, 1);
					listView.setSelection(currentPos);
				}
			}
			SubActivity.loadComplete("政务动态");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		currentPage++;
		gov_news_search(currentPage+"");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		isInit = true;
		gov_news_search(currentPage+"");
	}
	
	/**
	 * 对时间日期进行样式工具
	 * 
	 * @param paramStringBuilder
	 * @param paramInt
	 */
	private void styleUtil(StringBuilder paramStringBuilder, int paramInt) {
		// Values below 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
		if (paramInt < 10) {
			paramStringBuilder.append("0" + paramInt);
		} else {
			paramStringBuilder.append(paramInt);
		}
	}

	private String getNowDate() {
		Calendar localCalendar = Calendar.getInstance();
		StringBuilder localStringBuilder = new StringBuilder();
		// Calendar field 2 is MONTH, which is zero-based, so 1 is added. Fields 5, 10 and 12 are
		// day of month, 12-hour HOUR and MINUTE. At 14:07 on 5 March the result is "03-05 02:07".
		styleUtil(localStringBuilder, 1 + localCalendar.get(2));
		localStringBuilder.append("-");
		styleUtil(localStringBuilder, localCalendar.get(5));
		localStringBuilder.append(" ");
		styleUtil(localStringBuilder, localCalendar.get(10));
		localStringBuilder.append(":");
		styleUtil(localStringBuilder, localCalendar.get(12));
		return localStringBuilder.toString();
	}
	
	private List<Map<String, String>> parseJson(String jsonString) {
		// This local list hides the field of the same name.
		List<Map<String, String>> mList = null;
		try {
			JSONArray resultArray = new JSONArray(jsonString);
			mList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < resultArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				// If an element lacks one of the two keys, the JSONException stops the loop and
				// the entries parsed up to that point are returned, not null.
				map.put("egov_news_id", resultArray.getJSONObject(i)
						.getString("egov_news_id"));
				map.put("egov_news_title", resultArray.getJSONObject(i)
						.getString("egov_news_title"));
				mList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

}
