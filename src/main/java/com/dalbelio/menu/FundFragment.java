/*
 * Side menu for housing fund queries with two forms: the first needs only an ID number, the second
 * needs an ID number and a fund account. A valid click passes the values to the host through
 * OnFundBtnClickListener, hides the keyboard, then calls SubActivity.switchContent. The host must
 * therefore be a SubActivity that implements the listener. onAttach casts without checking, so any
 * other host fails with ClassCastException when attached.
 */
package com.dalbelio.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.SubActivity;

/**
 * @Description: 公积金查询
 */
public class FundFragment extends Fragment{
	private Activity activity;
	private EditText sppassword_et_1;
	private Button zzqSearch;
	private EditText sppassword_et_2;
	private EditText spcode_et_2;
	private Button ycSearch;
	
	private OnFundBtnClickListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.gov_fund_menu, null,false);
		view.setBackgroundDrawable(SubActivity.background_right);
		zzqSearch = (Button) view.findViewById(R.id.fund_search1_btn);
		ycSearch = (Button) view.findViewById(R.id.fund_search2_btn);
		sppassword_et_1 = (EditText) view.findViewById(R.id.sppassword_et_1);
		sppassword_et_2 = (EditText) view.findViewById(R.id.sppassword_et_2);
		spcode_et_2 = (EditText) view.findViewById(R.id.spcode_et_2);
		
		zzqSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// toString never returns null, so only the empty check matters. Spaces alone pass,
				// and this form sends the text untrimmed with null for the account.
				if (sppassword_et_1.getText().toString() == null
						|| "".equals(sppassword_et_1.getText().toString())) {// 账号为空
					Toast.makeText(activity, "身份证号不能为空", Toast.LENGTH_SHORT).show();
				} else {
					mListener.onFundSearchBtnClick(sppassword_et_1.getText().toString(),null);
					collapseSoftInputMethod(view);
					((SubActivity)activity).switchContent();
				}
			}
		});
		
		ycSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both boxes must be non-empty. Unlike the first form, the values are trimmed
				// before sending, so a box of only spaces passes the check but arrives as an empty
				// string.
				if (sppassword_et_2.getText().toString() == null
						|| "".equals(sppassword_et_2.getText().toString())
						|| spcode_et_2.getText().toString() == null
						|| "".equals(spcode_et_2.getText().toString())) {// 账号为空
					Toast.makeText(activity, "身份证号与公积金账号都不能为空", Toast.LENGTH_SHORT).show();
				} else {
					mListener.onFundSearchBtnClick(sppassword_et_2.getText().toString().trim(),spcode_et_2.getText().toString().trim());
					collapseSoftInputMethod(view);
					((SubActivity)activity).switchContent();
				}
			}
		});
		
		return view;
	}
	
	/**
	 * @Description： 收起软键盘
	 */
	public void collapseSoftInputMethod(View v){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	public interface OnFundBtnClickListener{
		public void onFundSearchBtnClick(String spPassword,String fundAccount);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		mListener = (OnFundBtnClickListener) activity;
		this.activity = activity;
	}
}
