/*
 * Side menu for the food and leisure screen: an expandable list of filter groups and a name search
 * box. The host supplies group labels and a parallel idArray through setExpandableListAdapter. A
 * child click stores that child's ID in condition under its group's name from param. The submit
 * button sends all stored conditions and the search button sends the typed name, both as one GET
 * tagged Task.LIFE_FUN_CONDITION_SEARCH.
 */
package com.dalbelio.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.dalbelio.R;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.FunMenuAdapter;
import com.dalbelio.logic.Task;
import com.dalbelio.services.MainService;
import com.dalbelio.util.AfinalRequest;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class FunFragment extends Fragment{
	public Activity activity;
	public ExpandableListView expandableListView;
	private FunMenuAdapter adapter;
	/**
	 * Last clicked group, -1 before any click; it drives the one-group-open rule below.
	 */
	private int lastClick = -1;
	
	//已选的搜索条件
	private Map<String, String> condition;
	
	//每组对应的条件名
	private String[] param = {"food","area","environment","discount","consume"};
	
	//适配器需要使用的数据
	private String[][] generals;
	/**
	 * idArray[g][c] is the ID for child c of group g. Group indices must be below 5, the length of
	 * param, or a child click throws.
	 */
	private String[][] idArray;
	
	private EditText fun_menu_search_et;
	private Button fun_menu_search_btn;
	private Button fun_menu_search_submit;
	
	private String type;//适配器接收的更改数据
	
	/**
	 * Distinct from Task.LIFE_FUN_CONDITION_SEARCH (33), which is the value loadFoodData sends.
	 */
	public static final int LIFE_FUN_CONDITION_SEARCH = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fun_menu_layout, null,false);
		view.setBackgroundDrawable(SubActivity.background_right);
		
		initExpandableListView(view);
		
		fun_menu_search_et = (EditText) view.findViewById(R.id.fun_menu_search_et);
		fun_menu_search_btn = (Button) view.findViewById(R.id.fun_menu_search_btn);
		fun_menu_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFoodData("1");
			}
		});
		fun_menu_search_submit = (Button) view.findViewById(R.id.fun_menu_search_submit);
		fun_menu_search_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFoodData("0");
			}
		});
		
		condition = new HashMap<>();
 	
		return view;
	}
	
	/**
	 * @Description: 为ExpandableListView设置数据
	 */
	public void setExpandableListAdapter(String[][] generals,String[][] idArray,String type){
		this.idArray = idArray;
		this.generals = generals;
		this.type = type;
		
		adapter = new FunMenuAdapter(activity, generals,type);
		expandableListView.setAdapter(adapter);
	}
	
	public void initExpandableListView(View view){
		expandableListView = (ExpandableListView) view.findViewById(R.id.fun_menu_search_elv);
		expandableListView.setGroupIndicator(null);
		
		// 不显示滚动条（右侧）
		expandableListView.setVerticalScrollBarEnabled(false);
		expandableListView.setCacheColorHint(00000000);
		expandableListView.setDividerHeight(0);
		expandableListView.setGroupIndicator(null);
		// 透明的选中背景
		ColorDrawable drawable_tranparent_ = new ColorDrawable(0x00000000);
		expandableListView.setSelector(drawable_tranparent_);
	
		// 同一时间只展开一组
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
						// Example: with group 1 open, clicking group 3 collapses 1 and opens 3,
						// and clicking 3 again closes it. Returning true skips the list's default
						// toggle.
						if (lastClick == -1) {
							expandableListView.expandGroup(groupPosition);
						} else if (lastClick != -1 && lastClick != groupPosition) {
							expandableListView.collapseGroup(lastClick);
							expandableListView.expandGroup(groupPosition);
						} else if (lastClick == groupPosition) {
							if (expandableListView.isGroupExpanded(groupPosition)) {
								expandableListView.collapseGroup(groupPosition);
							} else {
								expandableListView.expandGroup(groupPosition);
							}
						}

						lastClick = groupPosition;
						return true;
			}
		});
		
		
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				adapter.changeData(groupPosition, childPosition);//跟适配器相关的
				// The key is the group name, so a second pick in the same group replaces the
				// first. For example, child 2 of group 1 stores area mapped to idArray[1][2].
				condition.put(param[groupPosition], idArray[groupPosition][childPosition]);
				type = param[groupPosition];
				expandableListView.collapseGroup(groupPosition);
				return true;
			}
		});
	}
	
	/**
	 * @Description: 加载吃喝玩乐的餐饮信息，flag为"0"时按条件搜索，为"1"时按名称搜索
	 */
	private void loadFoodData(String flag){
		AjaxParams param = new AjaxParams();
		param.put("do", "shops");
		param.put("choose", "find");
		param.put("find", "food");
		
		// Only the last character of flag is tested, so a flag ending in neither 0 nor 1 sends the
		// request without search data.
		if(flag.endsWith("0")){
			StringBuilder sb = new StringBuilder();
			
			// Each entry adds key,value; so {food=3, area=7} gives food,3;area,7; in HashMap
			// order, and type ends as the last key visited. With no conditions the list is empty
			// and type keeps its earlier value.
			for(Map.Entry<String, String> map : condition.entrySet()){
				sb.append("" + map.getKey() + "," + map.getValue() + ";");
				type = map.getKey();
			}
			
			param.put("type", type);
			param.put("list", sb.toString());
		}else if(flag.endsWith("1")){
			param.put("find_name_list", fun_menu_search_et.getText().toString()); 
		}
		param.put("mobile", "android");
		
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, Task.LIFE_FUN_CONDITION_SEARCH,AfinalRequest.load_sign);
	}
	
	public interface FunFragmentExpandableListListener{
		public void initExpandableListData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MainService.allActivity.remove(activity);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
