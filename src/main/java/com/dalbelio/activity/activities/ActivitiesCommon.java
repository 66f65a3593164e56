/*
 * Shows one activity page in a WebView, using the "url", "title" and "share_path" extras read in
 * init, and it also handles JavaScript callbacks from the page. The start URL gets the user's uid
 * and mobile=android appended. Links to other hosts open in an external viewer, while same-host
 * links stay in the WebView. Page script calls the public bridge methods under the name
 * WebAndroidExchange to open a payment order, show a toast, scroll to the top, or end on the
 * result screen. The back key steps through WebView history until the start URL, then closes the
 * screen.
 */
package com.dalbelio.activity.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.publicservice.PaymentOrderActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.utils.ThirdSharedUtil;
import com.dalbelio.widget.MyToast;

public class ActivitiesCommon extends SubActivity implements IActivity{
	/**
	 * The WebView showing the page; the back-key handling and toTop also use it.
	 */
	private WebView wb;
	/**
	 * The page URL from the intent; it is both the start of the load and the host that isSameHost
	 * compares links against.
	 */
	private String message_url;
	private String title;
	/**
	 * Share path from the intent; the share icon sends it as both the share target and part of the
	 * share text.
	 */
	private String shared;
	Intent intent=null;  //接受传递过来的参数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Runs after init, so the share icon's listener exists before sharing is set up;
		// WeiXinShared relies on this setup.
		ThirdSharedUtil.getInstance().init(this);
	}
	
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this,R.layout.activities_detail_layout,R.id.activities_detail_linearlayout);
		intent=getIntent();
		message_url=intent.getStringExtra("url");
		title=intent.getStringExtra("title");
		shared=intent.getStringExtra("share_path");
		mSharedIcon.setVisibility(View.VISIBLE);
		mSharedIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WeiXinShared();
			}
		});
		wb=(WebView)findViewById(R.id.activities_detail_wb);
		wb.setVerticalScrollbarOverlay(true);
		WebSettings ws = wb.getSettings();
		ws.setSupportZoom(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true); 
        ws.setLoadWithOverviewMode(true);  
        ws.setDomStorageEnabled(true);
     //添加js交互接口类，并起别名 WebAndroidExchange
        wb.addJavascriptInterface(this, "WebAndroidExchange");
     // 设置webview的背景颜色
 		wb.setBackgroundColor(0);
 	// 设置webview的背景图片
 		wb.setBackgroundResource(R.drawable.white70);
 		// 获取得到焦点
 		wb.requestFocus();
 		wb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The parameters are appended with "&", so the passed url is expected to carry a query
        // already; onKeyDown rebuilds this exact string to spot the start page.
        wb.loadUrl(message_url+"&uid="+MyApplication.uid+"&mobile=android");
        wb.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Null URLs and URLs without a host count as foreign here. If no app can view the
        		// link, the link is dropped, and returning true keeps the WebView from loading it.
        		if(!isSameHost(url)){
        			try{
        				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        			}catch(ActivityNotFoundException e){
        			}
        			return true;
        		}
        		// A link of this site carries the user once: after "?" when it has no query, else after "&".
        		if (Uri.parse(url).getQueryParameter("uid") == null) {
        			url += (url.contains("?") ? "&" : "?") + "uid=" + MyApplication.uid + "&mobile=android";
        		}
        		// Loading the possibly extended URL here and returning true stops the WebView from
        		// also loading the original link.
        		view.loadUrl(url);
        		 return true;
        	}
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		super.onPageStarted(view, url, favicon);
        		// Shows a loading title and the progress view while the page loads; onPageFinished
        		// then passes the intent's title to loadComplete.
        		title_tv.setText("加载中...");
        		progress.setVisibility(View.VISIBLE);
        	};
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		loadComplete(title);
        	};
        });
    	}
		@JavascriptInterface
		public void toPay(String name,String charge,String num,String phone) {
			// Page script calls this with four values; num is stored under the "count" key that
			// PaymentOrderActivity reads.
			Intent intent = new Intent(this, PaymentOrderActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("charge", charge);
			intent.putExtra("count", num);
			intent.putExtra("phone", phone);
			this.startActivity(intent);
		}
		
		@JavascriptInterface
		public void toPay(String name,String charge,String phone) {
			Intent intent = new Intent(this, PaymentOrderActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("charge", charge);
			// The three-argument overload always orders a count of one.
			intent.putExtra("count", "1");
			intent.putExtra("phone", phone);
			this.startActivity(intent);
		}
		
		@JavascriptInterface
		public void Loadover(String message_success) {
			
			// Opens the result screen with the page's message, and finish removes this page so
			// back does not return to it.
			Intent intent = new Intent();
			intent.putExtra("message_success", message_success);
			intent.setClass(this, ActivitiesOverActivity.class);
			this.startActivity(intent);
			this.finish();
		} 
		
		@JavascriptInterface
		public void Alert(String msg) {
			MyToast.showCustomToast(this, msg, Toast.LENGTH_SHORT);
		}
		
		@JavascriptInterface
		@SuppressLint("NewApi") public void toTop() {
			// setScrollY needs a newer API level than the project minimum, which is why the NewApi
			// lint check is suppressed.
			wb.setScrollY(0);
		}
		
		/**
		 * 微信分享
		 */
		public void WeiXinShared(){
			// Share text is the title, a colon and the share path; with title "A" and path "p" it
			// becomes "A:p".
			ThirdSharedUtil.getInstance().setShareContent(title, title+":"+shared, shared);
			ThirdSharedUtil.getInstance().addCustomPlatforms(this);
		}

		private boolean isSameHost(String url) {
			if(message_url==null || url==null) return false;
			String host = Uri.parse(url).getHost();
			// Host names are compared ignoring case, so a link whose host differs only in letter
			// case still stays inside the WebView.
			return host != null && host.equalsIgnoreCase(Uri.parse(message_url).getHost());
		}

		//设置回退
		@Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)){
				// Finishes when there is no current URL or the WebView is back on the start URL;
				// otherwise goes back one page. The key is consumed in both cases.
				if(wb.getUrl()==null || wb.getUrl().equals(message_url+"&uid="+MyApplication.uid+"&mobile=android")) {
					 finish();
				} else {
					 wb.goBack();
				}
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}
