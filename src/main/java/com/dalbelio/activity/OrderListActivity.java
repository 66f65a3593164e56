/*
 * Shows one of two record lists, chosen by the fmData intent extra. For the certificate value it
 * fetches certificate records and shows them with CertificateAdapter. For any other value it
 * fetches the user's orders, keeps those whose ProductName contains the extra, and renders each
 * with a masked account, the amount and a per-category icon. Both paths show tvNoOrder when the
 * result is empty or the request fails.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.view.ioc.AbIocView;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.adapter.CertificateAdapter;
import com.dalbelio.adapter.common.CommonAdapter;
import com.dalbelio.adapter.common.CommonViewHolder;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.CertificatesEntity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity{
	
	private static final String TITLE = "订单信息";
	
	@AbIocView(id = R.id.tvNoOrder)
	TextView tvNoOrder;
	@AbIocView(id = R.id.baseListView)
	ListView listView;
	
	/**
	 * Raw order rows from the last GET_ORDER response, before they are filtered by title.
	 */
	List<Map<String, String>> list;
	/**
	 * Certificate records parsed from the last GET_SUBMISSION response.
	 */
	List<CertificatesEntity> ceList;
	/**
	 * The fmData extra. It selects the request in init(), and for orders it is both the filter
	 * text and the key for the icon.
	 */
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		init();
		TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
	}

	private void init(){
		Intent i = this.getIntent();
		title = i.getStringExtra("fmData");
		// The extra decides the request: the certificate-record title goes to getCertificatesList,
		// and any other value is used as a product filter.
		if(title.equals("办证记录")){
			getCertificatesList();
		} else{
			getOrderList();
		}
	}

	/**
	 * 获得订单列表
	 */
	private void getOrderList() {
		AbRequestParams params = new AbRequestParams();
		// The request sends the stored user id and the fixed value android. The response body is
		// parsed as a JSON array of string maps.
		params.put("userId", UserInfoUtil.getValue(context, "userid"));
		params.put("mobile", "android");
		abHttpUtil.get(RInterface.GET_ORDER, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.e("GET_ORDER", content);
				list = gson.fromJson(content, new TypeToken<List<Map<String, String>>>() {}.getType());
				if(list!=null&&list.size()>0) {
					List<Map<String, String>> mlist= new ArrayList<Map<String, String>>();
					for(Map<String, String> m: list){
						// The title 号 also admits products containing 医院, so those orders join
						// that list. For example, with title 水费 the product 水费缴纳 is kept and 电费 is
						// dropped.
						if(title.equals("号")){
							if(m.get("ProductName").contains(title) || m.get("ProductName").contains("医院")){
								mlist.add(m);
							}
						}else{
							if(m.get("ProductName").contains(title)){
								mlist.add(m);
							}
						}
					}
					// An empty filter result shows the notice but still installs an adapter over
					// the empty list.
					if(mlist.isEmpty()){
						tvNoOrder.setVisibility(View.VISIBLE);
					}
					listView.setAdapter(new CommonAdapter<Map<String, String>>(context, mlist, R.layout.order_item) {
						@Override
						public void convert(CommonViewHolder helper, Map<String, String> item) {
							// Date, account and amount are filled for every row kept by the filter.
							if(item.get("ProductName").contains(title) || (title.equals("号") && item.get("ProductName").contains("医院"))){
								helper.setText(R.id.tv_date, item.get("Date"));
								// A mobile number keeps its first three and last four digits by
								// fixed index, so 13812345678 becomes 138****5678.
								if(Validate.isMobile(item.get("RechargeNo"))){
									helper.setText(R.id.tv_account, item.get("RechargeNo").substring(0, 3) + "****" + item.get("RechargeNo").substring(7, 11));
								}else{
									// Any other account shows six stars plus its last four
									// characters, so 0012345678 becomes ******5678.
									helper.setText(R.id.tv_account, "******" + item.get("RechargeNo").substring(item.get("RechargeNo").length() - 4, item.get("RechargeNo").length()));
								}
								// The amount string is shown as received, with 元 appended.
								helper.setText(R.id.tv_amount, item.get("Amount") + "元");
							}
							// The icon depends only on title, so every row of one list shares the
							// same icon. A title outside these five gets no icon from here.
							if(title.equals("水费")){
								helper.setImageResource(R.id.image, R.drawable.water_icon);
							} else if(title.equals("气费")){
								helper.setImageResource(R.id.image, R.drawable.gas_icon);
							} else if(title.equals("电视费")){
								helper.setImageResource(R.id.image, R.drawable.tv_icon);
							} else if(title.equals("话费")){
								helper.setImageResource(R.id.image, R.drawable.phone_bill_icon);
							} else if(title.equals("号")){
								helper.setImageResource(R.id.image, R.drawable.hospital_icon);
							}
						}
					});
				} else{
					tvNoOrder.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failed request is shown the same way as an empty list.
				tvNoOrder.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * 办证记录
	 */
	private void getCertificatesList() {
		AbRequestParams params = new AbRequestParams();
		params.put("userid", UserInfoUtil.getValue(context, "userid"));
		params.put("mobile", "android");
		abHttpUtil.get(RInterface.GET_SUBMISSION, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// Parsed straight into CertificatesEntity objects, with no filtering on this path.
				ceList = gson.fromJson(content, new TypeToken<List<CertificatesEntity>>(){}.getType());
				// A null parse result or an empty array shows the notice instead of setting an
				// adapter.
				if(ceList!=null&&ceList.size()>0) {
					listView.setAdapter(new CertificateAdapter(context, ceList));
				} else{
					tvNoOrder.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				tvNoOrder.setVisibility(View.VISIBLE);
			}
		});
	}

}
