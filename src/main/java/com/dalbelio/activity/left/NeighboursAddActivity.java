/*
 * Registers the user's community profile with the server: a nickname, a community, a resident
 * type, and building and door numbers, each number with a visibility choice. init inflates the
 * layout, binds the views, wires the submit button and at once requests the community list under
 * request code 90. refresh receives a request code in param[0] and a response body in param[1].
 * For code 90 it fills the community spinner. Submitting sends request code 91, and a "success"
 * flag in that response opens NeighboursMainActivity. Both paths share community_list: the spinner
 * position the user picks indexes into it to find residential_id.
 */
package com.dalbelio.activity.left;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class NeighboursAddActivity extends SubActivity implements IActivity{
	
	/**
	 * The type spinner's adapter is built from this same array, so its selected position indexes
	 * this array directly and the chosen label is sent as "type".
	 */
	private String[] n_type_arr={"业主","住户","租户","商户","物业"};
	private Spinner n_community_sp,n_type_sp;
	private EditText n_name_et,n_building_num_et,n_door_num_et;
	private RadioGroup n_building_num_rg,n_door_num_rg;
	private RadioButton n_building_num1,n_building_num2,n_building_num3,n_door_num1,n_door_num2,n_door_num3;
	private Button n_commit_btn;
	/**
	 * Filled by the request-90 response; while it is empty, the range check on submit refuses
	 * every attempt.
	 */
	private List<Map<String,Object>> community_list=new ArrayList<Map<String,Object>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		
	}
	
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(NeighboursAddActivity.this, R.layout.neighbours_add, R.id.neighbours_add_layout);
		title_tv.setText("社区信息注册");
		
		n_building_num1=(RadioButton)findViewById(R.id.n_building_num1);
		n_building_num2=(RadioButton)findViewById(R.id.n_building_num2);
		n_building_num3=(RadioButton)findViewById(R.id.n_building_num3);
		n_door_num1=(RadioButton)findViewById(R.id.n_door_num1);
		n_door_num2=(RadioButton)findViewById(R.id.n_door_num2);
		n_door_num3=(RadioButton)findViewById(R.id.n_door_num3);
		
		n_commit_btn=(Button)findViewById(R.id.n_commit_btn);
		// The listener reads n_name_et and the other views that are assigned further down in init;
		// this works because a click can only come after init has returned.
		n_commit_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Checks run in a fixed order and only the first one that fails shows a toast, so
				// an empty nickname hides a missing door number until the nickname is filled in.
				if(n_name_et.getText().toString()==null||"".equals(n_name_et.getText().toString())){
					MyToast.showCustomToast(NeighboursAddActivity.this, "昵称不能为空", Toast.LENGTH_SHORT);
				}else if(n_building_num_et.getText().toString()==null||"".equals(n_building_num_et.getText().toString())){
					MyToast.showCustomToast(NeighboursAddActivity.this, "楼号不能为空", Toast.LENGTH_SHORT);
				}else if(n_door_num_et.getText().toString()==null||"".equals(n_door_num_et.getText().toString())){
					MyToast.showCustomToast(NeighboursAddActivity.this, "门牌号不能为空", Toast.LENGTH_SHORT);
				}else if(n_building_num1.isChecked()==false&&n_building_num2.isChecked()==false&&n_building_num3.isChecked()==false){
					MyToast.showCustomToast(NeighboursAddActivity.this, "请选择您的楼号可见范围", Toast.LENGTH_SHORT);
				}else if(n_door_num1.isChecked()==false&&n_door_num2.isChecked()==false&&n_door_num3.isChecked()==false){
					MyToast.showCustomToast(NeighboursAddActivity.this, "请选择您的门牌号可见范围", Toast.LENGTH_SHORT);
				}else if(n_community_sp.getSelectedItemPosition()<0||n_community_sp.getSelectedItemPosition()>=community_list.size()){
					MyToast.showCustomToast(NeighboursAddActivity.this, "请选择社区", Toast.LENGTH_SHORT);
				}else{//正式准备提交注册信息
					
					// Disabling the button blocks repeat submissions while request 91 is pending.
					// It is made clickable again when refresh receives the request-91 response.
					n_commit_btn.setClickable(false);
					AjaxParams param = new AjaxParams();
					param.put("do", "information");
					param.put("choose","add");
					param.put("name", n_name_et.getText().toString());
					param.put("image", "default");
					param.put("residential_id", community_list.get(n_community_sp.getSelectedItemPosition()).get("residential_id").toString());
					param.put("type", n_type_arr[n_type_sp.getSelectedItemPosition()]);
					param.put("No", n_building_num_et.getText().toString());
					
					// The checked button of each radio group maps to a visibility code: first
					// button "0", second "1", third "2".
					if(R.id.n_building_num1==n_building_num_rg.getCheckedRadioButtonId()){
						param.put("No_type", "0");
					}else if(R.id.n_building_num2==n_building_num_rg.getCheckedRadioButtonId()){
						param.put("No_type", "1");
					}else if(R.id.n_building_num3==n_building_num_rg.getCheckedRadioButtonId()){
						param.put("No_type", "2");
					}
					
					param.put("doorplate", n_door_num_et.getText().toString());
					
					if(R.id.n_door_num1==n_door_num_rg.getCheckedRadioButtonId()){
						param.put("doorplate_type", "0");
					}else if(R.id.n_door_num2==n_door_num_rg.getCheckedRadioButtonId()){
						param.put("doorplate_type", "1");
					}else if(R.id.n_door_num3==n_door_num_rg.getCheckedRadioButtonId()){
						param.put("doorplate_type", "2");
					}
					
					param.put("uid", MyApplication.uid);
			    	param.put("mobile", "android");
					
			    	// The response returns through refresh with code 91.
			    	AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 91, AfinalRequest.load_sign);
				}
			}
			
		});
		
		n_name_et = (EditText) findViewById(R.id.n_name_et);
		n_community_sp = (Spinner) findViewById(R.id.n_community_sp);
		n_type_sp=(Spinner)findViewById(R.id.n_type_sp);
		n_building_num_et = (EditText) findViewById(R.id.n_building_num_et);
		n_building_num_rg=(RadioGroup)findViewById(R.id.n_building_num_rg);
		n_door_num_et = (EditText) findViewById(R.id.n_door_num_et);
		n_door_num_rg=(RadioGroup)findViewById(R.id.n_door_num_rg);
		
		n_type_sp.setAdapter(new ArrayAdapter<String>(NeighboursAddActivity.this, R.layout.spinner_layout, R.id.spinner_layout_tv, n_type_arr));
		
		// Community list request; its response arrives in refresh with code 90.
		AjaxParams param = new AjaxParams();
    	
    	param.put("do", "residential");
    	param.put("uid", MyApplication.uid);
    	param.put("mobile", "android");
    	
    	AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 90, AfinalRequest.load_sign);
		
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		try { 
			// This runs before the body check, so a null or empty 91 response, or one whose
			// parsing throws later, still makes the submit button clickable again.
			if("91".equals(String.valueOf(param[0]))) n_commit_btn.setClickable(true);
			System.out.println("社区注册页 refresh="+param[1]);
			
			// Apart from that re-enable, a null or empty body is ignored.
			if(param[1]!=null&&!"".equals(param[1])){
				
				if(90==Integer.parseInt(param[0].toString())){//社区列表结果
					// Each parsed row supplies residential_name for display and residential_id for
					// submission; the name list is built in the same order, so spinner positions
					// match rows.
					community_list=ReceiveJson.pageRefresh(param[1]);
					System.out.println("小区列表查询结果="+n_community_sp);
					
					List<String> community_name_list=new ArrayList<String>();
					for (Map<String, Object> map : community_list) {
						community_name_list.add(map.get("residential_name").toString());
					}
					
					title_tv.setText("社区信息注册");
					n_community_sp.setAdapter(new ArrayAdapter<String>(NeighboursAddActivity.this, R.layout.spinner_layout, R.id.spinner_layout_tv, community_name_list));
					
				}else if(91==Integer.parseInt(param[0].toString())){//注册页面，提交注册信息的结果
					List<Map<String,Object>> map_list=new ArrayList<Map<String,Object>>();
					map_list=ReceiveJson.pageRefresh(param[1]);
					
					// Only the first row's flag is read; any other value shows a failure toast and
					// leaves the user on the form.
					if("success".equals(map_list.get(0).get("flag"))){//注册成功了
						//跳到社区主页
						n_commit_btn.setClickable(true);
						
						Intent intent=new Intent();
						intent.setClass(this, NeighboursMainActivity.class);
						this.startActivity(intent);
					}else{
						MyToast.showCustomToast(NeighboursAddActivity.this, "注册失败，请检查您的网络", Toast.LENGTH_SHORT);
					}
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
