/*
 * Requests one shop's detail by the "shops_id" extra. When the response arrives through refresh,
 * it fills the header views and the comment list. The request is tagged LIFE_FUN_FOOD_DETAIL_LOAD.
 * refresh reads the response text from its second argument and expects it to split into two lists.
 */
package com.dalbelio.activity.lifeservice;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.logic.Task;
import com.dalbelio.model.FunCommentModel;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.InitFinalBitmap;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;

import net.tsz.afinal.http.AjaxParams;

import java.util.List;
import java.util.Map;

/**
 * 一家商家的详情（"shops_id"）：图片、名称、好评、人均消费、地址、电话、简介和评论。
 */
public class FunDetailActivity extends SubActivity implements IActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.fun_detail, R.id.fun_detail_layout);
		AjaxParams param = new AjaxParams();
		param.put("do", "shops");
		param.put("choose", "detail");
		param.put("shops_id", getIntent().getStringExtra("shops_id"));
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, Task.LIFE_FUN_FOOD_DETAIL_LOAD,
				AfinalRequest.load_sign);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(Object... param) {
		// Any parse or cast failure goes to the catch below, so loadComplete is reached only when
		// every step succeeded.
		try {
			// [商家], [评论]
			List temp_list = ReceiveJson.pageRefreshForLists(param[1]);
			List<Map<String, Object>> shop = (List<Map<String, Object>>) temp_list.get(0);
			List<Map<String, Object>> comments = (List<Map<String, Object>>) temp_list.get(1);
			// Only the first shop row is used. With an empty list the header stays blank, but the
			// comments are still shown.
			if (shop.size() > 0) {
				Map<String, Object> item = shop.get(0);
				// The image path from the server is joined to the ip string resource to form the
				// full address.
				InitFinalBitmap.initFialBitmap(this, 300, 300).display((ImageView) findViewById(R.id.fun_detail_img),
						getString(R.string.ip) + item.get("shops_image"));
				((TextView) findViewById(R.id.fun_detail_name)).setText(item.get("shops_title") + "");
				((TextView) findViewById(R.id.fun_detail_point)).setText("好评 " + item.get("shops_high_praise")
						+ "    人均 \uffe5" + item.get("totle"));
				((TextView) findViewById(R.id.fun_detail_address)).setText(item.get("shops_address") + "");
				((TextView) findViewById(R.id.fun_detail_phone)).setText(item.get("shops_phone") + "");
				((TextView) findViewById(R.id.fun_detail_desc)).setText(item.get("shops_desc") + "");
			}
			// Comment rows are bound through the model with the fun_comment_one row layout; the
			// layout is set before HolderModel, the same order FunFoodActivity uses.
			FunCommentModel model = new FunCommentModel(this, comments);
			CommonAdapter adapter = new CommonAdapter(model);
			adapter.setLayout_Name(R.layout.fun_comment_one);
			adapter.HolderModel(model);
			((ListView) findViewById(R.id.fun_detail_comment_lv)).setAdapter(adapter);
			loadComplete("商家详情");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
