/*
 * Shows the rules, conditions and required papers for one certificate type and lets the user start
 * an application. init requests details for the "type" extra with request code 43. refresh fills
 * the text views from the first returned record, stores its proid, then ends the loading state.
 * The button sends logged-in users with a loaded proid on to the add form with proid and type,
 * tells them to wait if proid is not loaded, and sends logged-out users to login.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class CertificatesDealActivity extends SubActivity implements IActivity {
	/*** 系统及自定义组件 */
	private TextView gec_name_tv, cdc_rule_tv, cdc_condition_tv, cdc_paper_tv;
	private Button cdc_btn;
	/*** 类型唯一id */
	private String proid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {

		MyApplication.initActivityLinearLayout(this,
				R.layout.certificates_deal_content,
				R.id.Certificates_deal_content_layout);
		gec_name_tv = (TextView) findViewById(R.id.gec_name_tv);
		cdc_rule_tv = (TextView) findViewById(R.id.cdc_rule_tv);
		cdc_condition_tv = (TextView) findViewById(R.id.cdc_condition_tv);
		cdc_paper_tv = (TextView) findViewById(R.id.cdc_paper_tv);
		cdc_btn = (Button) findViewById(R.id.cdc_btn);
		cdc_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				if (MyApplication.uid != null && !"".equals(MyApplication.uid)) {
					if (proid == null || "".equals(proid)) {
						MyToast.showCustomToast(
								CertificatesDealActivity.this,
								getString(R.string.warn_wait_load_certification),
								1);
					} else {
						intent.putExtra("proid", proid);// 传递当前证件id
						intent.putExtra("type",
								getIntent().getStringExtra("type"));
						intent.setClass(CertificatesDealActivity.this,
								CertificatesAddActivity.class);
						startActivity(intent);
					}
				} else {
					intent.setClass(CertificatesDealActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		AjaxParams param = new AjaxParams();
		param.put("do", "guide_detail");
		param.put("choose", "detail");
		param.put("choose_type", getIntent().getStringExtra("type"));
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(getString(R.string.request_url), param,
				43, AfinalRequest.load_sign);
	}

	@SuppressWarnings("unchecked")
	public void refresh(Object... param) {
		try {
			// Only the first record is used, and only when it has a proname. An empty list makes
			// get(0) throw, which is caught, and finally still ends the loading state.
			if (param[1] != null) {
				List<Map<String, Object>> temp_list = ReceiveJson
						.pageRefreshForLists(param[1]);
				if (temp_list.get(0).get("proname") != null) {
					gec_name_tv.setText(temp_list.get(0).get("proname")
							.toString());
					cdc_rule_tv.setText(temp_list.get(0).get("proaccord")
							.toString());
					cdc_condition_tv.setText(temp_list.get(0).get("procond")
							.toString());
					cdc_paper_tv.setText(temp_list.get(0).get("pmaterial")
							.toString());
					proid = temp_list.get(0).get("proid").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SubActivity.loadComplete("证件办理");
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
