/*
 * Side menu with one text box and button for searching the service hall by code. A click hides the
 * soft keyboard, then passes the text, possibly empty, to the host activity if that activity
 * implements onDealSearchBtnClickListener; otherwise the click does nothing more. The activity
 * saved in onAttach supplies the input method service.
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

import com.dalbelio.R;
import com.dalbelio.activity.SubActivity;

/**
 * @Description: 服务大厅搜素侧边栏布局显示
 */
public class DealSearchFragment extends Fragment{
	private Activity activity;
	private Button btnSubmit;
	private EditText etCode;
	
	private onDealSearchBtnClickListener mListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.gov_deal_search_menu, null, false);
		view.setBackgroundDrawable(SubActivity.background_right);
		btnSubmit = (Button) view.findViewById(R.id.button1);
		etCode = (EditText) view.findViewById(R.id.editText1);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String dealCode = etCode.getText().toString();
				// The keyboard is hidden before the listener runs, whether or not a listener is
				// set.
				collapseSoftInputMethod(view);
				if (mListener != null) {
					mListener.onDealSearchBtnClick(dealCode);
				}
			}
		});
		
		return view;
	}
	
	/**
	 * 收起软键盘
	 * @param v
	 */
	public void collapseSoftInputMethod(View v){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	public interface onDealSearchBtnClickListener{
		public void onDealSearchBtnClick(String dealCode);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// This check lets any activity host the fragment. mListener stays null when the interface
		// is missing, and the click handler tests for that.
		if (activity instanceof onDealSearchBtnClickListener) {
			mListener = (onDealSearchBtnClickListener) activity;
		}
	}
}
