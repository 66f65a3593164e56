/*
 * Shows the current user's certificate records. init sends a GET to payment.jsp with the user's
 * uid, and refresh turns the JSON array in the reply into maps. A CertificatesListModel and a
 * CommonAdapter then bind those maps into the list, using the certificate_one row layout. A body
 * of exactly "[]" gives a toast instead. A body that fails the first parse is parsed once more
 * with an extra lpapplyp field before the toast is shown.
 */
package com.dalbelio.activity.government;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.model.CertificatesListModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 我的办证信息
 * 按当前用户uid查询办证信息（proid、proname、lpcontact、workstate）并以列表显示
 */

public class CertificatesListActivity extends SubActivity implements IActivity {
	
	/**
	 * Found in init, and refresh sets its adapter, so init must run before any reply is handled.
	 */
	private ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	
	}

	@Override
	public void init() {
		// Inflates simplelist into this activity; the findViewById call below depends on it having
		// run first.
		MyApplication.initActivityLinearLayout(this, R.layout.simplelist,R.id.simple_list_layout);		
		 
		listView = (ListView) findViewById(R.id.baseListView);

		// 执行异步查询
		AjaxParams param = new AjaxParams();
		param.put("do", "individual_payment");// 查询
		
			param.put("choose", "guide");// 办证信息
		
		param.put("uid", MyApplication.uid);
		param.put("mobile", "android");
		// 61 is the request code sent with the query; refresh here never reads param[0] and works
		// only on the body in param[1].
		AfinalRequest.doGetRequest(getString(R.string.ip) + "payment.jsp", param, 61, AfinalRequest.load_sign);			
	}

	@Override
	public void refresh(Object... param) {
		Log.i("WANT", String.valueOf(param[1]));
		// Only the exact text "[]" takes this branch, and it sets the title text directly instead
		// of calling loadComplete. An empty array written another way, such as "[ ]", is parsed,
		// gives a list of size 0 and ends in the toast further down.
		if ("[]".equals(param[1])) {
			MyToast.showCustomToast(CertificatesListActivity.this, getString(R.string.warn_no_certification_record),1);
			title_tv.setText("我的办证信息");
		} else {
			List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();
			
			if(param[1] != null){
				try{					
					// Concatenating with "" turns the body into a String. getString throws if any
					// of the four keys is missing from a row, which sends control to the catch
					// below.
					JSONArray businessinfos = new JSONArray(""+param[1]);
					Map<String, Object> map = null;
					for(int i = 0;i < businessinfos.length();i++){
						map = new HashMap<String, Object>();
						map.put("proid", businessinfos.getJSONObject(i).getString("proid"));
						map.put("proname", businessinfos.getJSONObject(i).getString("proname"));
						map.put("lpcontact", businessinfos.getJSONObject(i).getString("lpcontact"));
						map.put("workstate", businessinfos.getJSONObject(i).getString("workstate"));
						temp_list.add(map);
					}
					// An empty array such as "[ ]" reaches this point with size 0 and gets the
					// no-record toast with duration 0 instead of an adapter.
					if(temp_list != null && temp_list.size() > 0){
						CertificatesListModel yacm = new CertificatesListModel(this, temp_list);
						CommonAdapter yac = new CommonAdapter(yacm);
						yac.setLayout_Name(R.layout.certificate_one);
						yac.HolderModel(yacm);
						listView.setAdapter(yac);
					}else
					{
						MyToast.showCustomToast(CertificatesListActivity.this, getString(R.string.warn_no_certification_record),0);
					}
					loadComplete("我的办证信息");
				}catch(Exception e){
					// The fallback parses the same body again and also needs lpapplyp. If this
					// fails too, no adapter is set; the no-record message shows and loading ends.
					if(param[1] != null){
						try{					
							JSONArray businessinfos = new JSONArray(""+param[1]);
							Map<String, Object> map = null;
							for(int i = 0;i < businessinfos.length();i++){
								map = new HashMap<String, Object>();
								map.put("proid", businessinfos.getJSONObject(i).getString("proid"));
								map.put("proname", businessinfos.getJSONObject(i).getString("proname"));
								map.put("lpcontact", businessinfos.getJSONObject(i).getString("lpcontact"));
								map.put("workstate", businessinfos.getJSONObject(i).getString("workstate"));
								map.put("lpapplyp", businessinfos.getJSONObject(i).getString("lpapplyp"));
								temp_list.add(map);
							}
							CertificatesListModel yacm = new CertificatesListModel(this, temp_list);
							CommonAdapter yac = new CommonAdapter(yacm);
							yac.setLayout_Name(R.layout.certificate_one);
							yac.HolderModel(yacm);
							listView.setAdapter(yac);
							loadComplete("我的办证信息");
						}catch(Exception e1){
							e1.printStackTrace();
							MyToast.showCustomToast(CertificatesListActivity.this, getString(R.string.warn_no_certification_record),0);
							loadComplete("我的办证信息");
						}
			
					}
				}
			} else {
				// No body: the same message, and loading ends.
				MyToast.showCustomToast(CertificatesListActivity.this, getString(R.string.warn_no_certification_record),0);
				loadComplete("我的办证信息");
			}

		}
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
