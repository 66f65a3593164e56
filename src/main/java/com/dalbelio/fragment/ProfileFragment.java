/*
 * Shows the user's profile screen and sends taps on its menu rows to other activities.
 * onCreateContentView inflates the layout and binds the views. Every onResume then calls init,
 * which reads stored user values through UserInfoUtil and switches icons, avatar, nickname and
 * masked phone between the logged-in and logged-out forms. When logged in, pulling the header down
 * runs refreshTask, which fetches the profile over HTTP, parses it with Gson, stores it as the
 * local UserInfo and calls init again. onClick lets the help row through without a login and opens
 * the login screen for every other row until the user is signed in.
 */
package com.dalbelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.activity.ActivityList;
import com.dalbelio.activity.HelpCenterActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MyOrderActivity;
import com.dalbelio.activity.MyQrcodeActivity;
import com.dalbelio.activity.ProfileInfoActivity;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.ActionItem;
import com.dalbelio.widget.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own click listener, so onClick tells the rows apart by view id.
 */
public class ProfileFragment extends AbFragment implements View.OnClickListener{
	@AbIocView(id=R.id.user_logo)				
	ImageView user_logo;
	@AbIocView(id=R.id.user_nickname)				
	TextView user_nickname;
	@AbIocView(id=R.id.arrow_gray)				
	ImageView arrow_gray;	
	@AbIocView(id=R.id.user_phone)				
	TextView user_phone;
	/**
	 * Found in findView only; it has no AbIocView binding, unlike the four fields above.
	 */
	LinearLayout layout_user;
	ActionItem account_manager,balance,cash_coupon,integrate,my_order,my_qrcode,help,activityList;
	
	//全局的上下文
	Activity mActivity;
	AbImageLoader abImageLoader = null;
	AbPullToRefreshView mAbPullToRefreshView = null;
	/** 网络操作相关的类 */
	AbHttpUtil abHttpUtil ;

	/**
	 * Sets mActivity, the image loader and the HTTP helper before findView runs, because init and
	 * refreshTask use all three.
	 */
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		abImageLoader = AbImageLoader.getInstance(mActivity);
		abHttpUtil = AbHttpUtil.getInstance(mActivity);
		View view = inflater.inflate(R.layout.fragment_profile, null);
		findView(view);
		return view;
	}
	
	/**
	 * Runs init on each resume, not only on creation, so returning from the login or profile
	 * screens shows the current login state and stored values.
	 */
	@Override
	public void onResume() {
		super.onResume();
		init();
		showContentView();
	}
	
	/**
	 * Sets the icon and text the base fragment shows while loading and after a failed load.
	 */
	@Override
	public void setResource() {
		super.setResource();
		this.setLoadDrawable(R.drawable.ic_load);
		this.setLoadMessage("正在查询,请稍候");
		this.setRefreshDrawable(R.drawable.ic_refresh2);
		this.setRefreshMessage("请求出错，请重试");
	}
	
	/**
	 * Looks up every view by id; it must run before init, which dereferences each of these fields.
	 */
	private void findView(View view) {		
		user_logo = (ImageView)view.findViewById(R.id.user_logo);
		user_nickname = (TextView)view.findViewById(R.id.user_nickname);
		arrow_gray = (ImageView)view.findViewById(R.id.arrow_gray);	
		user_phone = (TextView)view.findViewById(R.id.user_phone);
		layout_user = (LinearLayout)view.findViewById(R.id.layout_user);
		account_manager = (ActionItem)view.findViewById(R.id.account_manager);
		balance = (ActionItem)view.findViewById(R.id.balance);
		cash_coupon = (ActionItem)view.findViewById(R.id.cash_coupon);
		integrate = (ActionItem)view.findViewById(R.id.integrate);
		my_order = (ActionItem)view.findViewById(R.id.my_order);
		my_qrcode = (ActionItem)view.findViewById(R.id.my_qrcode);
		help = (ActionItem)view.findViewById(R.id.help);
		activityList = (ActionItem)view.findViewById(R.id.activity_list);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
	}
	
	/**
	 * Rebuilds the whole header and menu from stored values each time it is called; calling it
	 * again replaces the click listeners set before rather than adding more.
	 */
	private void init() {
		if(UserInfoUtil.isLogin(mActivity)){
			//显示登录后的用户信息
			account_manager.setImageResource(R.drawable.mycenter_18);
			balance.setImageResource(R.drawable.mycenter_21);
			cash_coupon.setImageResource(R.drawable.mycenter_23);
			integrate.setImageResource(R.drawable.mycenter_25);
			my_order.setImageResource(R.drawable.mycenter_27);
			my_qrcode.setImageResource(R.drawable.mycenter_29);
			help.setImageResource(R.drawable.mycenter_31);	
			activityList.setImageResource(R.drawable.activity_icon);
			
			//设置滚动组件监听器
			mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {				
				@Override
				public void onHeaderRefresh(AbPullToRefreshView view) {	
					refreshTask();
				}
			});
			// A footer pull is ended at once without loading anything, since this screen has no
			// further pages.
			mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
				@Override
				public void onFooterLoad(AbPullToRefreshView view) {		
					mAbPullToRefreshView.onFooterLoadFinish();
				}
			});
			mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(mActivity.getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(mActivity.getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getHeaderView().setArrowImage(R.drawable.arrow);
			//显示加载图片及名称
			if(!TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "headimage"))){
				abImageLoader.display(user_logo, UserInfoUtil.getValue(mActivity, "headimage"));
			}else{
				user_logo.setImageResource(R.drawable.login_default);
			}
			// Writes the placeholder into storage when the nickname is empty, so this read and any
			// later read of the same key return the placeholder text.
			if(TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "nickname"))){
				UserInfoUtil.setValue(mActivity, "nickname", "暂未设置");
			}
			user_nickname.setText(UserInfoUtil.getValue(mActivity, "nickname"));
			//显示手机号码
			String mobile = UserInfoUtil.getValue(mActivity, "mobile");
			if(!TextUtils.isEmpty(mobile)){
				// Masks the middle four digits of an eleven-digit number: "13812345678" becomes
				// "138" + "****" + "5678". An empty value leaves the view's current text
				// unchanged.
				user_phone.setText(mobile.substring(0, 3)+"****"+mobile.substring(7, 11));
			}

			//显示积分
			integrate.setAmountText(UserInfoUtil.getValue(mActivity, "credit"));
			// The arrow is shown only in the logged-out state.
			arrow_gray.setVisibility(View.GONE);

		}else{
			//显示未登录前的用户信息
			account_manager.setImageResource(R.drawable.mycenter01_18);
			balance.setImageResource(R.drawable.mycenter01_21);
			cash_coupon.setImageResource(R.drawable.mycenter01_23);
			integrate.setImageResource(R.drawable.mycenter01_25);
			my_order.setImageResource(R.drawable.mycenter01_27);
			my_qrcode.setImageResource(R.drawable.mycenter01_29);
			help.setImageResource(R.drawable.mycenter01_31);
			activityList.setImageResource(R.drawable.activity_icon_gray);
			user_logo.setImageResource(R.drawable.login_default);
			user_nickname.setText(R.string.profile_click_login);
			user_phone.setText("");
			arrow_gray.setVisibility(View.VISIBLE);
		}
		// Listeners are set in both branches so every row responds whether or not the user is
		// logged in; onClick decides what each tap does.
		account_manager.setOnClickListener(this);
		balance.setOnClickListener(this);
		cash_coupon.setOnClickListener(this);
		integrate.setOnClickListener(this);
		my_order.setOnClickListener(this);
		my_qrcode.setOnClickListener(this);
		help.setOnClickListener(this);
		activityList.setOnClickListener(this);
		layout_user.setOnClickListener(this);
	}

	/**
	 * 刷新页面数据
	 */
	private void refreshTask(){
		// Builds the query from the stored user id, a fixed client type and the current time in
		// milliseconds, which gives each request a different random value.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", UserInfoUtil.getValue(mActivity, "userid"));
		params.put("mobile", "android");
		params.put("random", System.currentTimeMillis()+"");
		String url = "http://api.service.example:8080/ProfileWS/profileService2/getProfileByUserId";
		abHttpUtil.get(url, params, new AbStringHttpResponseListener(){
			@Override
			public void onSuccess(int statusCode, String content) {
				//重新设置用户信息
				Gson gson = new Gson();//创建Gson实例
				Map<String,String> userMap = new HashMap<String, String>();//解析所有信息到map
				List<Map<String, String>> result;
				try {
					// Expects a JSON array of string-to-string objects; malformed JSON is caught
					// and handled like a null result, which shows the failure toast.
					result = gson.fromJson(content, new TypeToken<List<Map<String,String>>>(){}.getType());
				} catch (JsonParseException e) {
					result = null;
				}
				if (result == null) {
					MyToast.showCustomToast(mActivity, mActivity.getString(R.string.refresh_failure));
					return;
				}
				// Flattens the array into one map; when two objects share a key, the later one
				// wins, e.g. [{"a":"1"},{"a":"2"}] gives a = 2.
				for (Map<String, String> map : result) {
					userMap.putAll(map);
				}
				// Round-trips the merged map through JSON so that Gson fills the UserInfo fields
				// by matching key names.
				String userStrJson = gson.toJson(userMap);//转换成JSON格式字符串
				UserInfo userInfo = gson.fromJson(userStrJson, new TypeToken<UserInfo>(){}.getType());//转换成userInfo
				UserInfoUtil.setUserInfo(mActivity, userInfo);//设置为本地用户信息
				// init reads the new values back from storage, not from userInfo directly, so the
				// save above must come first.
				init();//初始化用户信息
			}
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFinish() {
				// Collapses the pull header when the request finishes, so the progress spinner
				// does not stay visible.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				MyToast.showCustomToast(mActivity, mActivity.getString(R.string.refresh_failure));
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		//不需要登录的操作
		if(id==R.id.help){
			startActivity(new Intent(mActivity,HelpCenterActivity.class));
			return ;
		}
		//需要登录的操作
		if(!UserInfoUtil.isLogin(mActivity)){
			startActivity(new Intent(mActivity,LoginActivity.class));
			return ;
		}
		//登录后的不同操作
		switch (v.getId()) {
			// The account row and the user header both open the same profile info screen.
			case R.id.account_manager:
				startActivity(new Intent(mActivity,ProfileInfoActivity.class));
				break;
			case R.id.layout_user:
				startActivity(new Intent(mActivity,ProfileInfoActivity.class));
				break;
			// Balance and coupons only show a notice toast and open no screen.
			case R.id.balance:
				MyToast.showCustomToast(mActivity, getString(R.string.warn_no_function));
				break;
			case R.id.cash_coupon:
				MyToast.showCustomToast(mActivity, getString(R.string.warn_no_function));
				break;
			case R.id.my_order:
				startActivity(new Intent(mActivity,MyOrderActivity.class));
				break;
			case R.id.my_qrcode:
				startActivity(new Intent(mActivity,MyQrcodeActivity.class));
				break;
			case R.id.help:
				break;
			case R.id.activity_list:
				startActivity(new Intent(mActivity,ActivityList.class));
				break;
		}
	}
	/**
	 * 内置类，生成随机汉字
	 */
    class RandomHan{
    	/**
    	 * Each RandomHan instance has its own generator.
    	 */
    	private Random ran = new Random();
    	//取值范围的汉字个数
    	private static final int delta = 20902;
    	/**
    	 * Returns a char from 0x4E00 up to 0x4E00 + 20901 = 0x9FA5, because nextInt never returns
    	 * delta itself.
    	 */
    	public char getRandomHan(){
    		//从U+4E00开始的统一汉字区间
    		return (char)(ran.nextInt(delta) + 0x4E00);
    		}
    }	

}
