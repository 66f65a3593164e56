/*
 * Shows exam results as a web page. init loads the layout, reads the ExamOneInfo passed under
 * "info" and has the WebView load a GET URL built from its five fields. No request goes through
 * refresh, which is empty.
 */
package com.dalbelio.activity.government;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.entity.ExamOneInfo;
import com.dalbelio.util.MyApplication;

/**
 * 考试成绩查询结果，直接显示网页
 * 
 */
public class ExamResultMainActivity extends SubActivity implements IActivity {

	private WebView fund_webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadComplete("考试成绩查询");
	}

	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,
				R.layout.webview_page_layout,
				R.id.webview_page_linearlayout);

		fund_webview = (WebView) findViewById(R.id.webview);

		onExamResultBtnClick();

	}

	@Override
	public void refresh(Object... param) {
	}

	/**
	 * Builds the result URL from the ExamOneInfo sent under "info" and loads it in the WebView.
	 * The values are URL encoded before they are concatenated.
	 */
	public void onExamResultBtnClick() {
		Intent intent = getIntent();
		ExamOneInfo examOneInfo = new ExamOneInfo();
		// getSerializableExtra returns null when no "info" extra is present, and getName below
		// then throws; the new ExamOneInfo created above is replaced at once.
		examOneInfo = (ExamOneInfo) intent.getSerializableExtra("info");
		String Ename = examOneInfo.getName();
		String Tdate = examOneInfo.getYear();
		String Pselect = examOneInfo.getMajor();
		String Scardsort = examOneInfo.getNumType();
		String Scardno = examOneInfo.getNum();
		String url = getString(R.string.request_url) + "?do=test_find&choose=find&";
		// Uri.encode escapes reserved characters, so a value with spaces or & stays a single
		// parameter. For example, "a b" becomes "a%20b".
		url += "Tdate=" + Uri.encode(Tdate) + "&" + "Ename=" + Uri.encode(Ename) + "&"
				+ "Pselect=" + Uri.encode(Pselect) + "&" + "Scardno=" + Uri.encode(Scardno) + "&"
				+ "Scardsort=" + Uri.encode(Scardsort);

		// Colour 0 is fully transparent, so the white70 drawable set next shows behind the page.
		fund_webview.setBackgroundColor(0); // 设置背景色
		fund_webview.setBackgroundResource(R.drawable.white70);
		fund_webview.loadUrl(url);
		loadComplete("成绩查询");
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
