/*
 * Lists the shops of one category given by the "type" extra, with a right-side FunFragment menu
 * for filtering them. The first load, tagged LIFE_FUN_FOOD_LOAD, also returns the filter groups,
 * which refresh turns into name and id arrays for the menu. Any other result only replaces the
 * list and closes the menu. Tapping a row opens FunDetailActivity with that shop's id.
 */
package com.dalbelio.activity.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.logic.Task;
import com.dalbelio.menu.FunFragment;
import com.dalbelio.model.LifeFunHotSellerModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import net.tsz.afinal.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 吃喝玩乐的一类商家（"type" 为 food、shop、play 或 life）。右侧菜单 (FunFragment) 按名称或
 * 按条件（分类、地区、环境、优惠、价格）查找，结果也显示在这里；点一家看详情。
 */
public class FunFoodActivity extends SubActivity implements IActivity {

	private ListView listView;
	private String type;
	// 商家列表
	private List<Map<String, Object>> shop_list = new ArrayList<Map<String, Object>>();

	public FunFoodActivity() {
		// Hands FunFragment to the base class as the right menu; refresh later casts menuFragment
		// back to this type.
		super(new FunFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.fun_food, R.id.fun_food_layout);
		initRightMenu();
		mRightIcon.setVisibility(View.VISIBLE);
		type = getIntent().getStringExtra("type");
		listView = (ListView) findViewById(R.id.fun_food_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FunFoodActivity.this, FunDetailActivity.class);
				// Reads shop_list at click time, so after a new result the position refers to the
				// current rows.
				intent.putExtra("shops_id", shop_list.get(position).get("shops_id").toString());
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
		AjaxParams param = new AjaxParams();
		param.put("do", "shops");
		param.put("choose", "list");
		param.put("type", type);
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, Task.LIFE_FUN_FOOD_LOAD,
				AfinalRequest.load_sign);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(Object... param) {
		try {
			// [商家]，首次载入时还有 [五组筛选条件 {id, name}]
			List temp_list = ReceiveJson.pageRefreshForLists(param[1]);
			// Replaced on every response, which is why the click handler reads the field rather
			// than holding on to one list.
			shop_list = (List<Map<String, Object>>) temp_list.get(0);
			if (Task.LIFE_FUN_FOOD_LOAD == Integer.parseInt(param[0].toString())) {
				List<List<Map<String, Object>>> groups = (List<List<Map<String, Object>>>) temp_list.get(1);
				// Groups may differ in length, so jagged arrays are used, and generals[i][j] and
				// idArray[i][j] describe the same option. For example,
				// [[{id:1,name:A},{id:2,name:B}]] gives generals [[A,B]] and idArray [[1,2]].
				String[][] generals = new String[groups.size()][];
				String[][] idArray = new String[groups.size()][];
				for (int i = 0; i < groups.size(); i++) {
					generals[i] = new String[groups.get(i).size()];
					idArray[i] = new String[groups.get(i).size()];
					for (int j = 0; j < groups.get(i).size(); j++) {
						generals[i][j] = groups.get(i).get(j).get("name").toString();
						idArray[i][j] = groups.get(i).get(j).get("id").toString();
					}
				}
				((FunFragment) menuFragment).setExpandableListAdapter(generals, idArray, type);
			} else {
				// showContent closes the sliding menu so the new results are visible.
				sm.showContent();
			}
			LifeFunHotSellerModel model = new LifeFunHotSellerModel(this, shop_list);
			CommonAdapter adapter = new CommonAdapter(model);
			adapter.setLayout_Name(R.layout.life_fun_hotseller_one);
			adapter.HolderModel(model);
			listView.setAdapter(adapter);
			// An empty result still replaces the list, leaving it blank, and then shows a toast.
			if (shop_list.size() == 0) {
				MyToast.showCustomToast(this, "没有找到符合条件的商家", Toast.LENGTH_SHORT);
			}
			loadComplete("吃喝玩乐");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
