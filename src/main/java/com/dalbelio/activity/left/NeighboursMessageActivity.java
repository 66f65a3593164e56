/*
 * Lists community messages decoded from the "message" JSON extra and keeps the neighbour list from
 * "other_list" for lookups. Tapping a row sends that message's sms_id with the
 * gas_invitation_state action and code 99. It then opens NeighboursGuessActivity for the sender,
 * passing the matching neighbour entry as map. refresh only calls SubActivity's version.
 */
package com.dalbelio.activity.left;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.model.NeighboursMessageModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 社区消息列表Activity
 * 
 */
public class NeighboursMessageActivity extends SubActivity implements IActivity {

	private CommonAdapter adapter;

	private ListView listView;
	
	// 消息集合
	private List<Map<String, Object>> message_list = new ArrayList<Map<String, Object>>();
	
	// 猜邻居的集合
	private List<Map<String, Object>> other_list = new ArrayList<Map<String, Object>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.init();

	}

	
	@Override
	public void init() {

		MyApplication.initActivityLinearLayout(this,
				R.layout.simplelist, R.id.simple_list_layout);
		
		title_tv.setText("我的社区消息");

		this.listView = (ListView) this.findViewById(R.id.baseListView);

		//　1.创建Gson对象
		Gson json = new Gson();
				
		// 2.去json串中取出java对象
		Type listType = new TypeToken<List<Map<String, Object>>>() {
		}.getType();
		
		// 3.取到消息集合
		this.message_list = json.fromJson(this.getIntent().getStringExtra("message"), listType);
				
		// 4.取到通知邻居集合
		this.other_list = json.fromJson(this.getIntent().getStringExtra("other_list"), listType);
		
		System.out.println("message=="+this.message_list);
		System.out.println("message other_list=="+this.other_list);
		
		// The model wraps message_list, so a row position is also an index into that list.
		NeighboursMessageModel model = new NeighboursMessageModel(this,
				this.message_list);
		// 请求适配器
		this.adapter = new CommonAdapter(model);
		// 绑定适配器布局
		this.adapter.setLayout_Name(R.layout.neighbours_message);
		// 绑定适配器及数据源子类对象
		this.adapter.HolderModel(model);
		this.listView.setAdapter(this.adapter);
		
		// 为ListView列表添加点击事件
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int paramInt, long paramLong) {
				
				// 1.刷新该条消息,说明该条信息已读
				// 调用异步请求
				AjaxParams param = new AjaxParams();
				param.put("do", "information");
				param.put("choose", "gas_invitation_state");
				// The tapped row's sms_id names the message; the guess page opens right away
				// without waiting for this reply.
				param.put("sms_id",NeighboursMessageActivity.this.message_list.get(paramInt).get("sms_id").toString());
				param.put("uid", MyApplication.uid);
				param.put("mobile", "android");
				
				AfinalRequest.doGetRequest(NeighboursMessageActivity.this.getString(R.string.ip)
						.concat("appphone.jsp"), param, 99,
						AfinalRequest.load_sign);
				
				
				// 2.进入邻居猜测页面
				Gson gson = new Gson();
				// see_id is the sender's form_uid; the sender's details are the other_list entry
				// with that information_uid.
				Intent intent = new Intent(NeighboursMessageActivity.this, NeighboursGuessActivity.class);
				// 2.1 卡片发送方id
				String see_id = NeighboursMessageActivity.this.message_list.get(paramInt).get("form_uid").toString();
				intent.putExtra("see_id", see_id);
				// 2.2 该邻居的详细信息列表
				for (Map<String, Object> other : NeighboursMessageActivity.this.other_list) {
					// String.valueOf compares uids as text whatever their type; if several entries
					// match, the last one wins, and with no match no "map" extra is added.
					if (see_id.equals(String.valueOf(other.get("information_uid")))) {
						intent.putExtra("map", gson.toJson(other));
					}
				}
				// 3.进入猜邻居页面
				NeighboursMessageActivity.this.startActivity(intent);
			}

		});
	}

	@Override
	public void refresh(Object... param) {
		// Replies to the code 99 request get no handling here beyond the superclass.
		super.refresh(param);
		
		
	}

}
