/*
 * Builds the user's community home page. init binds the views and sends a "residential" request
 * with code 92. refresh takes four lists out of the reply by position (community, neighbours,
 * self, messages) and fills the labels. It also stores the headcount and community name in
 * MyApplication and calls change_state to light the info-wall once no members are missing. When
 * any message has sms_state "0" it opens MessagePopWindow, and it rebinds the neighbour grid,
 * whose taps open NeighboursGuessActivity with the tapped neighbour; refresh never checks the code
 * in param[0].
 */
package com.dalbelio.activity.left;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.model.NeighboursMainGridViewModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MessagePopWindow;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的社区Activity
 * 
 */
public class NeighboursMainActivity extends SubActivity implements
		IActivity {

	/**
	 * Replaced by a new adapter on every refresh.
	 */
	private CommonAdapter adapter;
	// 社区列表
	private List<Map<String, Object>> main_list = new ArrayList<Map<String, Object>>();
	// 邻居列表
	private List<Map<String, Object>> other_list = new ArrayList<Map<String, Object>>();
	//　自己信息 列表
	private List<Map<String, Object>> self_list = new ArrayList<Map<String, Object>>();
	//　短信息列表
	private List<Map<String, Object>> message_list = new ArrayList<Map<String, Object>>();

	private TextView nm_hello_text;

	private TextView nm_community_tv;

	private TextView nm_community_num_text;

	private TextView nm_community_num_tv;
	
	private TextView tv1;
	private TextView tv2;

	private TextView nm_neighours_num_text;

	private TextView nm_neighours_num_tv;
	
	private TextView nm_neighours_short_num_tv;
	
	private TextView nm_neighours_short_num_tv_2;

	private Button nm_invite_friend_btn;

	private Button nm_bbs_btn;
	
	private TextView nm_bbs_tv_1;
	
	private TextView nm_bbs_tv_2;

	private UnScrollGridView neighbours_gv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.init();
	}

	@Override
	public void init() {
		// The layout is attached first so the findViewById calls below can find their views.
		MyApplication.initActivityLinearLayout(this,
				R.layout.neighbours_main, R.id.neighbours_main_layout);

		title_tv.setText("我的社区");

		// 创建临时参数集合
		AjaxParams param = new AjaxParams();

		// This request carries code 92, but refresh parses any non-null reply the same way without
		// looking at the code.
		param.put("do", "residential");

		param.put("uid", MyApplication.uid);

		param.put("mobile", "android");

		// 调用异步请求获取社区信息
		AfinalRequest.doGetRequest(getString(R.string.ip).concat(
				"appphone.jsp"), param, 92, AfinalRequest.load_sign);
		
		this.tv1 = (TextView)findViewById(R.id.tv1);
		this.tv2 = (TextView)findViewById(R.id.tv2);

		this.nm_hello_text = (TextView) this
				.findViewById(R.id.nm_hello_text);
		this.nm_neighours_short_num_tv_2 = (TextView) this
				.findViewById(R.id.nm_neighours_short_num_tv_2);
		
		// 让hello文字获取焦点
		this.nm_hello_text.setFocusable(true);
		this.nm_hello_text.setFocusableInTouchMode(true);
		this.nm_hello_text.requestFocus();
		this.nm_hello_text.requestFocusFromTouch();

		this.nm_community_tv = (TextView) this
				.findViewById(R.id.nm_community_tv);

		this.nm_community_num_text = (TextView) this
				.findViewById(R.id.nm_community_num_text);
		this.nm_community_num_tv = (TextView) this
				.findViewById(R.id.nm_community_num_tv);
		
		// This field is bound to the view id ending in _tv_1, not the one ending in _tv_2.
		this.nm_neighours_short_num_tv = (TextView) this
				.findViewById(R.id.nm_neighours_short_num_tv_1);

		this.nm_invite_friend_btn = (Button) this
				.findViewById(R.id.nm_invite_friend_btn);
		// 邀请朋友单击事件
		this.nm_invite_friend_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						// The dialog builds its content in its own onCreate, so its views exist
						// only once show() runs; each of its two buttons just calls dismiss().
						final Dialog dialog = new Dialog(NeighboursMainActivity.this,
								R.style.dialog) {

							@Override
							protected void onCreate(
									Bundle savedInstanceState) {
								super.onCreate(savedInstanceState);

								setContentView(R.layout.pop_menu);

								Window window = this.getWindow();

								window
										.setContentView(R.layout.pop_menu);

								TextView title_tv = (TextView) window
										.findViewById(R.id.pop_title_tv);
								title_tv.setText("微信分享");

								TextView content_tv = (TextView) window
										.findViewById(R.id.pop_content_tv);
								content_tv.setText("请选择分享方式");

								// 朋友按钮
								Button neighbours_btn = (Button) window
										.findViewById(R.id.button_left);
								neighbours_btn.setText("朋友");

								content_tv.setTextColor(NeighboursMainActivity.this.getResources().getColor(R.color.orange));
								neighbours_btn.setTextColor(NeighboursMainActivity.this.getResources().getColor(R.color.orange));

								neighbours_btn
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(
													View paramView) {
												dismiss();
											}

										});

								// 朋友圈按钮
								Button cancel_btn = (Button) window
										.findViewById(R.id.button_right);
								cancel_btn.setText("朋友圈");

								cancel_btn.setTextColor(NeighboursMainActivity.this.getResources().getColor(R.color.orange));
								
								cancel_btn
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(
													View paramView) {
												// 关闭对话框
												dismiss();
											}

										});
							}
						};
						dialog.show();
					}

				});

		this.nm_bbs_btn = (Button) this
				.findViewById(R.id.nm_bbs_btn);
		// 信息墙按钮，人数未满时不可点击
		this.nm_bbs_btn.setClickable(false);
		this.nm_bbs_tv_2 = (TextView) this
				.findViewById(R.id.nm_bbs_tv_2);
		this.nm_bbs_tv_1 = (TextView) this
				.findViewById(R.id.nm_bbs_tv_1);
		this.nm_bbs_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						// The button is made unclickable again after this listener is set and only
						// change_state enables it; this check also guards a click before the
						// community list has loaded.
						if(null != NeighboursMainActivity.this.main_list && NeighboursMainActivity.this.main_list.size() > 0){
							Intent intent = new Intent();
							intent.setClass(NeighboursMainActivity.this, NeighboursBbsListActivity.class);
							NeighboursMainActivity.this.startActivity(intent);
						}else{
							MyToast.showCustomToast(NeighboursMainActivity.this, "社区信息加载中，请稍候", Toast.LENGTH_SHORT);
						}
					}

				});

		// 设置监听后按钮会重新可点击，需再次禁用，人数满后由change_state开启
		this.nm_bbs_btn.setClickable(false);

		// The grid gets its adapter and click listener only in refresh, once the neighbour list is
		// parsed.
		this.neighbours_gv = (UnScrollGridView) this
				.findViewById(R.id.neighbours_gv);
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		
		// Any exception below, such as fewer than four lists, a missing key or an empty community
		// list, is caught and shown as "数据加载失败".
		try {
			
			// 获取相关信息
			if(null != param[1]){
				
				//　临时list
				List temp_list = new ArrayList();
				// 解析
				temp_list =  ReceiveJson.pageRefreshForLists(param[1]);
				// 取到社区列表
				this.main_list = (List) temp_list.get(0);
				// 取到邻居列表
				this.other_list = (List) temp_list.get(1);
				// 自己的信息列表
				this.self_list = (List) temp_list.get(2);
				
				// pageRefreshForLists returns the lists in order community, neighbours, self,
				// messages. The headcount keeps only the text before the first ".", so "35.0"
				// gives "35"; a value with no "." makes substring(0, -1) throw into the catch.
				MyApplication.p_number = this.main_list.get(0).get("residential_number").toString().substring(0,this.main_list.get(0).get("residential_number").toString().indexOf("."));
				
				// 显示自己的主页信息
				if(null != this.self_list && this.self_list.size() > 0){
					// The greeting shows the user's own information_name only when the self list
					// has an entry.
					this.nm_hello_text.setText(this.self_list.get(0).get("information_name").toString());
				}
				
				// 显示 社区附近人数信息：（还差）
				if(null != this.main_list && this.main_list.size() > 0){
					// residential_maxnumber is the number still missing, cut at "." the same way:
					// "3.0" shows as "3" and "还需3人".
					this.nm_neighours_short_num_tv.setText(this.main_list.get(0).get("residential_maxnumber").toString().substring(0,this.main_list.get(0).get("residential_maxnumber").toString().indexOf(".")));
					this.nm_bbs_tv_2.setText("还需"+this.main_list.get(0).get("residential_maxnumber").toString().substring(0,this.main_list.get(0).get("residential_maxnumber").toString().indexOf("."))+"人");
				}
				
				System.out.println("main_list="+this.main_list);
				
				//　处理状态，是差多少人还是不差人
				this.change_state();
				
				// 获取消息提示列表
				this.message_list = (List) temp_list.get(3);
				
				//　弹出提示信息：
				if(null != this.message_list && this.message_list.size() > 0){
					// message_state drops to "0" if any entry's sms_state equals the string "0";
					// the loop checks every entry, so states "1","0","1" still open the pop-up
					// just once.
					String message_state = "1";
					for (int i = 0; i < this.message_list.size(); i++) {
						if("0".equals(this.message_list.get(i).get("sms_state"))){
							System.out.println("消息状态="+this.message_list.get(i));
							message_state = "0";
						}
					}
					
					if("0".equals(message_state)){
						//　调起提示窗口
						Intent intent = new Intent();
						Gson gson = new Gson();
						// Both lists travel as JSON under "message" and "other_list", the same
						// keys NeighboursMessageActivity reads.
						intent.putExtra("message", gson.toJson(this.message_list));
						intent.putExtra("other_list", gson.toJson(this.other_list));
						intent.setClass(NeighboursMainActivity.this, MessagePopWindow.class);
						startActivity(intent);
					}
				}
				
				System.out.println("社区主页信息="+this.other_list);
				
				this.nm_community_tv.setText(this.main_list.get(0).get("residential_name").toString());
				// The community name is also kept in MyApplication for other screens.
				MyApplication.neighbours_name = this.main_list.get(0).get("residential_name").toString();
				// Same cut at ".", shown with "人", e.g. "35.0" becomes "35人".
				this.nm_community_num_tv.setText(this.main_list.get(0).get("residential_number").toString().substring(0,this.main_list.get(0).get("residential_number").toString().indexOf(".")) + "人");
				
				SubActivity.title_tv.setText("我的社区");
				
				//　处理gridview
				NeighboursMainGridViewModel model = new NeighboursMainGridViewModel(this,this.other_list);
				// 请求适配器
				this.adapter = new CommonAdapter(model);
				// 绑定适配器布局
				this.adapter.setLayout_Name(R.layout.neighbours_main_gridview_one);
				// 绑定适配器及数据源子类对象
				this.adapter.HolderModel(model);
				// A new model and adapter are made on each refresh, with the row layout set before
				// the model is bound.
				this.neighbours_gv.setAdapter(adapter);
				
				// 为GridView列表添加点击事件
				this.neighbours_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// paramInt is the tapped grid position, and other_list is read at tap time, so
					// it always indexes the list from the latest refresh.
					@Override
					public void onItemClick(
							AdapterView<?> paramAdapterView,
							View paramView, int paramInt, long paramLong) {
						// 1.将单个邻居数据封装到Json，传给猜邻居页面
						Intent intent = new Intent();
						
						// 1.创建Gson对象
						Gson gson = new Gson();
						// 2.数据模型,封装列表数据，传给猜邻居页面
						
						intent.putExtra("see_id", NeighboursMainActivity.this.other_list.get(paramInt).get("information_uid").toString());
						
						// see_id and map are the two extras NeighboursGuessActivity reads to show
						// and address this neighbour.
						intent.putExtra("map", gson.toJson(NeighboursMainActivity.this.other_list.get(paramInt)));
						
						System.out.println("邻居信息集合==="+NeighboursMainActivity.this.other_list.get(paramInt));
						
						intent.setClass(NeighboursMainActivity.this, NeighboursGuessActivity.class);
						NeighboursMainActivity.this.startActivity(intent);
					}

				
				});
				
				
				
			}else{
				
				// A null reply shows the network failure toast and leaves the page as it was.
				MyToast.showCustomToast(this, "数据加载失败，请检查您的网络", Toast.LENGTH_SHORT);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.showCustomToast(this, "数据加载失败", Toast.LENGTH_SHORT);
		}
		

	}
	
	/**
	 * 隐藏差多少人信息
	 */
	public void change_state(){
		
		
		// Uses the same cut at ".", so "0.0" and "-2.0" both count as no one missing. It only
		// switches the views to the lit state and never back, and needs a non-empty main_list or
		// get(0) throws.
		String num_str = this.main_list.get(0).get("residential_maxnumber").toString().substring(0,this.main_list.get(0).get("residential_maxnumber").toString().indexOf("."));

		//　如果还差0人，显示邀请更多小区人，提示隐藏，按钮变色
		if(Integer.parseInt(num_str) <= 0 ){
			this.tv1.setText("邀请更多的小区朋友加入吧");
			this.nm_neighours_short_num_tv.setVisibility(View.INVISIBLE);
			this.tv2.setVisibility(View.INVISIBLE);
			this.nm_bbs_tv_1.setText("小区信息墙已经点亮");
			this.nm_bbs_tv_2.setVisibility(View.INVISIBLE);
			this.nm_neighours_short_num_tv_2.setVisibility(View.INVISIBLE);
			this.nm_bbs_btn.setBackgroundColor(NeighboursMainActivity.this.getResources().getColor(R.color.orange));
			// This is the only place the info-wall button becomes clickable again.
			this.nm_bbs_btn.setClickable(true);
		}
	
	}
}
