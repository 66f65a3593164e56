/*
 * Displays one neighbour's name and type from the JSON "map" extra and offers two requests to
 * appphone.jsp through AfinalRequest. One is a guess of building and door number, sent with code
 * 96. The other is an invitation for the other side to guess, sent with code 98. Both name the
 * neighbour through the "see_id" extra. refresh tells the two replies apart by that code in
 * param[0], parses param[1] with ReceiveJson.pageRefresh and picks a toast from the first row's
 * flag.
 */
package com.dalbelio.activity.left;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 猜邻居Activity
 * 
 */
public class NeighboursGuessActivity extends SubActivity implements
		IActivity {

	private TextView other_name_tv;

	private TextView other_type_tv;

	private TextView p_number_tv;

	private EditText ng_building_num_et;

	private EditText ng_door_num_et;

	private Button guess_btn;

	private Button the_other_side_guess_btn;

	// 单个模型Map
	private Map<String, Object> other_map = new HashMap<String, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.init();
	}

	@Override
	public void init() {
		// The layout is attached first because every findViewById below looks inside it.
		MyApplication.initActivityLinearLayout(this,
				R.layout.neighbours_guess, R.id.neighbours_guess_layout);

		title_tv.setText("猜邻居");

		this.other_name_tv = (TextView) this.findViewById(R.id.other_name_tv);
		this.other_type_tv = (TextView) this.findViewById(R.id.other_type_tv);
		this.p_number_tv = (TextView) this.findViewById(R.id.p_number_tv);
		// p_number is written by NeighboursMainActivity.refresh as the community headcount cut
		// before its ".", so "35.0" shows here as "35人".
		this.p_number_tv.setText(MyApplication.p_number + "人");
		// 1.创建Gson对象
		Gson gson = new Gson();
		// 2.去json串中取出java对象
		Type listType = new TypeToken<Map<String, Object>>() {
		}.getType();

		// 3.数据模型
		this.other_map = gson.fromJson(this.getIntent()
				.getStringExtra("map"), listType);

		// 4.取得模型数据
		this.other_name_tv.setText(this.other_map
				.get("information_name").toString());
		// The map is one neighbour entry serialized by the previous screen; its values are
		// Objects, hence toString, and a missing key throws here.
		this.other_type_tv.setText(this.other_map
				.get("information_type").toString());
		
		this.ng_building_num_et = (EditText) this.findViewById(R.id.ng_building_num_et);
		this.ng_door_num_et = (EditText) this.findViewById(R.id.ng_door_num_et);
		this.guess_btn = (Button) this.findViewById(R.id.guess_btn);
		this.the_other_side_guess_btn = (Button) this.findViewById(R.id.the_other_side_guess_btn);
		
		// （对方猜）按钮事件
		this.the_other_side_guess_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						
						// 1.调用邀请接口
						AjaxParams param = new AjaxParams();
						// "choose" selects the server action; gas_invitation asks the neighbour to
						// do the guessing instead.
						param.put("do", "information");
						param.put("uid", MyApplication.uid);
						param.put("choose", "gas_invitation");
						// The neighbour's uid comes from "see_id", which the main screen fills
						// from information_uid and the message screen from form_uid.
						param.put("other_uid", getIntent().getStringExtra("see_id"));
						param.put("mobile", "android");
						// Code 98 is the value refresh matches to report the invitation result.
						AfinalRequest.doGetRequest(getString(
								R.string.ip).concat("appphone.jsp"), param,
								98, AfinalRequest.load_sign);
					}
				});
		
		// 猜按钮事件
		this.guess_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						// 1.校验数据
						if(null == NeighboursGuessActivity.this.ng_building_num_et.getText().toString() || "".equals(NeighboursGuessActivity.this.ng_building_num_et.getText().toString())
							|| null == NeighboursGuessActivity.this.ng_door_num_et.getText().toString() || "".equals(NeighboursGuessActivity.this.ng_door_num_et.getText().toString())){
							// Either field left empty stops here with a toast and sends nothing;
							// text made only of spaces is not empty and passes.
							MyToast.showCustomToast(NeighboursGuessActivity.this, "楼号门牌号不能为空", Toast.LENGTH_SHORT);
							return;
						}
						
						// 2.调用猜测接口
						AjaxParams param = new AjaxParams();
						param.put("do", "information");
						param.put("uid", MyApplication.uid);
						param.put("choose", "gas");
						// Both numbers go out as typed, with no trimming or numeric check.
						param.put("No", NeighboursGuessActivity.this.ng_building_num_et.getText().toString());
						param.put("doorplate", NeighboursGuessActivity.this.ng_door_num_et.getText().toString());
						param.put("see_id", getIntent().getStringExtra("see_id"));
						param.put("mobile", "android");
						// Code 96 is the value refresh matches to read the guess result.
						AfinalRequest.doGetRequest(getString(
								R.string.ip).concat("appphone.jsp"), param,
								96, AfinalRequest.load_sign);
					}
				});
		
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);

		// Any exception, such as a non-numeric param[0], is only printed, so the user sees
		// nothing.
		try {

			title_tv.setText("猜邻居");

			// param[0] carries the request code and param[1] the reply; a null reply is ignored
			// for both codes.
			if (null != param[1]) {

				// 1.猜测结果
				if (96 == Integer.parseInt(param[0].toString())) {
					List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();

					temp_list = ReceiveJson.pageRefresh(param[1]);
					
					// 返回失败标志
					if(temp_list.size() > 0 && !"success".equals(temp_list.get(0).get("flag"))){
						if("no_fail".equals(temp_list.get(0).get("flag"))){
							MyToast.showCustomToast(NeighboursGuessActivity.this, "楼号猜错啦", Toast.LENGTH_SHORT);
						}else if("door_fail".equals(temp_list.get(0).get("flag"))){
							MyToast.showCustomToast(NeighboursGuessActivity.this, "门牌号猜错啦", Toast.LENGTH_SHORT);
						}
					}
				// 2.（对方猜）邀请
				}else if (98 == Integer.parseInt(param[0].toString())){
					List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();

					temp_list = ReceiveJson.pageRefresh(param[1]);
					
					// 返回成功标志
					if(temp_list.size() > 0 && "success".equals(temp_list.get(0).get("flag"))){
						MyToast.showCustomToast(NeighboursGuessActivity.this, "请求已发送", Toast.LENGTH_SHORT);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
