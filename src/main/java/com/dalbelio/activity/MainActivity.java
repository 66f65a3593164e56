/*
 * Runs the app's main screen: a ViewPager of up to three tab pages, whose titles, icons and page
 * types come from a tab list fetched from the server and cached in SharedPreferences. onCreate
 * checks the network, checks the stored login, then requests the tab list. Success and failure
 * both call initViewPage, which builds the fragments and wires the bottom bar. From then on
 * changeTab keeps the bar, the pager and the back button in step. Each onResume registers a JPush
 * alias and tags through mHandler. A scan result arriving in onActivityResult starts a scan login
 * that uses the real-name data a fragment passed in through SendMessageValue.
 */
package com.dalbelio.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.adapter.AbFragmentPagerAdapter;
import com.ab.util.AbAppUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;
import com.dalbelio.R;
import com.dalbelio.interfaces.RetrofitApi;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.LoginZxingCodeBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.RealNameInfoZhengWu;
import com.dalbelio.fragment.CustomWebViewFragment;
import com.dalbelio.fragment.FeedbackFragment;
import com.dalbelio.fragment.MainFragment;
import com.dalbelio.fragment.PersonalFragment;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.utils.ThirdSharedUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainFragment.CallBackValue {
	private ImageView iv_tab_num1, iv_tab_num3, iv_tab_num5;
	private TextView tv_tab_num1, tv_tab_num3, tv_tab_num5;
	/**
	 * Filled in initViewPage in tab order, so index i pairs with tab_list entry i; tab_list can
	 * therefore drive at most three entries.
	 */
	private List<ImageView> iv_tab_view;
	private List<TextView> tv_tab_view;
	private SweetAlertDialog sweetAlertDialog;
	/**
	 * Request code that onActivityResult accepts for a scan result; results with any other code
	 * are ignored.
	 */
	public static final int REQUEST_CODE = 1234;
	/**
	 * Set only by SendMessageValue; the scan login reads its fields, so that callback must have
	 * run before a scan result arrives.
	 */
	private RealNameInfoZhengWu realNameInfoZhengWu;
	/**
	 * Parsed tab definitions; each entry is read for "title" and "url" and for the lists
	 * "normalImage" and "selectedImage", of which only the last element is used.
	 */
	private ArrayList<Map<String, Object>> tab_list = new ArrayList<>();

	@BindView(R.id.view_page_content)
	ViewPager viewPageContent;
	@BindView(R.id.left_back)
	View leftBack;

	/**
	 * One fragment per recognised tab entry, built in initViewPage; it stays null when onCreate
	 * returns early for lack of network, which onKeyDown checks for.
	 */
	ArrayList<Fragment> fragmentList;
	/**
	 * Index of the selected tab, written by changeTab and read by showBackButtonForIndex and
	 * onKeyDown.
	 */
	int currentFragmentIndex;

	ArrayList<String> titles;
	/**
	 * Per-tab back-button visibility, parallel to tab_list; every entry starts false.
	 */
	ArrayList<Boolean> showBackButtons;

	public static final String TAG = "jiguang";
	private static final int MSG_SET_ALIAS = 1001;
	private String uid;
	/**
	 * Rebuilt by setAlias and read by the handler when the message is processed, so a delayed
	 * retry sends whatever set is current at that moment.
	 */
	private Set<String> tags;

	/**
	 * MSG_SET_ALIAS carries the alias in obj and registers it together with the current tags
	 * field; the handler runs on the thread that created the activity.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					String alias = (String) msg.obj;
					JPushInterface.setAliasAndTags(getApplicationContext(), alias, tags, callback);
					break;
				default:
			}
		}
	};
	private final TagAliasCallback callback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 needs no action; code 6002 re-posts the request after 60 000 ms, using uid as
			// it stands at retry time; any other code is dropped without a retry.
			switch (code) {
				case 0:
					break;
				case 6002:
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, uid), 1000 * 60);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 绑定注解框架
		ButterKnife.bind(this);

		requestPermission("宁夏通需要访问位置权限用于定位服务", Manifest.permission.ACCESS_FINE_LOCATION);
		// 无网络时关闭程序
		if (!AbAppUtil.isNetworkAvailable(context)) {
			// Without a network, the dialog's OK button finishes the activity, and onCreate
			// returns before the login check, the tab request and the update check run.
			new MyInfoDialog().showDialog(context, "提示", getString(R.string.netWork_error), new MyInfoDialog.IDialogCallBack() {
				@Override
				public void btnOk() {
					finish();
				}
			});

			return;
		}

		//有token情况下进行Token登录认证
		if (CommonUtils.whetherLogin(this)) {
			Map<String, String> map = new HashMap<>();
			// 获取用户信息接口调用(包括 实名认证信息的获取)
			getRetrofitApi().getRealNameInfo(map).enqueue(new Callback<RealNameInfo>() {
				@Override
				public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
					// Only a 403 is acted on: it wipes the stored user info and token and clears
					// the JPush alias and tags; other statuses and network failures leave the
					// login untouched.
					if (response.code() == 403) {
						//清空信息
						UserInfoUtil.clear(context);
						// 清空登录信息
						AbSharedUtil.remove(context, "user_token");
						//停止极光推送
						JPushInterface.setAliasAndTags(context, null, null, new TagAliasCallback() {
							@Override
							public void gotResult(int i, String s, Set<String> set) {

							}
						});
					}
				}

				@Override
				public void onFailure(Call<RealNameInfo> call, Throwable t) {
					t.printStackTrace();
				}
			});
		}

		// 底部导航栏：服务端的menu.json存入"tabbar"后再建立；请求失败时用上次保存的
		getRetrofitApiWs().getTabbar(version).enqueue(new Callback<ArrayList<Map<String, Object>>>() {
			@Override
			public void onResponse(Call<ArrayList<Map<String, Object>>> call, Response<ArrayList<Map<String, Object>>> response) {
				// A null body keeps the previously cached list; initViewPage then reads back from
				// SharedPreferences, so success and failure share one parsing path.
				if (response.body() != null) {
					getSharedPreferences("tabbar", Context.MODE_PRIVATE).edit().putString("tabbar", gson.toJson(response.body())).apply();
				}
				initViewPage();
			}

			@Override
			public void onFailure(Call<ArrayList<Map<String, Object>>> call, Throwable t) {
				initViewPage();
			}
		});

		ThirdSharedUtil.getInstance().init(this);

		VersionUpdate.updateCheck(context, abHttpUtil, true);

		if (Build.VERSION.SDK_INT >= 19) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		//JIGUANG
		setIntent(intent);
		// After setIntent, later getIntent calls return this newest intent rather than the one
		// that first started the activity.
		getIntent().putExtras(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so changes such as a new login or a new city are registered again
		// each time the screen returns.
		setAlias();

	}

	private void setAlias() {
		// Falls back to a default city and stores it, so later calls find a saved value.
		String cityName = AbSharedUtil.getString(context, "city");
		if (TextUtils.isEmpty(cityName)) {
			cityName = "银川市";
			AbSharedUtil.putString(context, "city", "银川市");
		}
		uid = UserInfoUtil.getValue(context, "userid");
		tags = new HashSet<>();
		if (!TextUtils.isEmpty(uid)) {
			tags.add(uid);
		}

		// Tags hold the user id when present, the city, and the version name with every '.'
		// replaced by '_'. The alias is sent even when uid is empty.
		tags.add(cityName);
		// 增加版本Tag
		tags.add(VersionUpdate.getVersionName(context).replace(".", "_"));

		// 调用JPush API设置alias
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, uid));
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
	}

	/**
	 * Builds the pager from the cached tab list; it is called from whichever callback of the tab
	 * request runs.
	 */
	private void initViewPage() {
		fragmentList = new ArrayList<>();

		// 底部导航栏的三个按钮
		RelativeLayout llTabNum1 = (RelativeLayout) findViewById(R.id.ll_tab_num1);
		RelativeLayout llTabNum3 = (RelativeLayout) findViewById(R.id.ll_tab_num3);
		RelativeLayout llTabNum5 = (RelativeLayout) findViewById(R.id.ll_tab_num5);

		iv_tab_num1 = (ImageView) findViewById(R.id.iv_tab_num1);
		iv_tab_num3 = (ImageView) findViewById(R.id.iv_tab_num3);
		iv_tab_num5 = (ImageView) findViewById(R.id.iv_tab_num5);

		tv_tab_num1 = (TextView) findViewById(R.id.tv_tab_num1);
		tv_tab_num3 = (TextView) findViewById(R.id.tv_tab_num3);
		tv_tab_num5 = (TextView) findViewById(R.id.tv_tab_num5);

		llTabNum1.setOnClickListener(this);
		llTabNum3.setOnClickListener(this);
		llTabNum5.setOnClickListener(this);

		iv_tab_view = new ArrayList<>();
		iv_tab_view.add(iv_tab_num1);
		iv_tab_view.add(iv_tab_num3);
		iv_tab_view.add(iv_tab_num5);

		tv_tab_view = new ArrayList<>();
		tv_tab_view.add(tv_tab_num1);
		tv_tab_view.add(tv_tab_num3);
		tv_tab_view.add(tv_tab_num5);

		// Reads the list the tab request just stored, or a copy saved on an earlier run; when
		// nothing is stored, tab_list keeps its initial empty list.
		SharedPreferences sharedPreferences = getSharedPreferences("tabbar", Context.MODE_PRIVATE);
		String tabList = sharedPreferences.getString("tabbar", "");

		if (!TextUtils.isEmpty(tabList)) {
			Type type = new TypeToken<List<Map<String, Object>>>() {
			}.getType();
			tab_list = (ArrayList<Map<String, Object>>) gson.fromJson(tabList, type);
		}

		// Paints every tab in its unselected state first; changeTab later repaints the chosen one.
		if (tab_list != null && tab_list.size() > 0) {
			for (int i = 0; i < tab_list.size(); i++) {
				tv_tab_view.get(i).setText(tab_list.get(i).get("title").toString());
				tv_tab_view.get(i).setTextColor(getResources().getColor(R.color.icon_text));

				List<String> list = (List<String>) tab_list.get(i).get("normalImage");
				Glide.with(this).load(list.get(list.size() - 1)).into(iv_tab_view.get(i));
			}
		}

		titles = new ArrayList<>();
		showBackButtons = new ArrayList<>();

		if (tab_list != null) {
			for (int i = 0; i < tab_list.size(); i++) {
				Map<String, Object> m = tab_list.get(i);
				String[] out = m.get("url").toString().split("://");
				String scheme = out[0], host = out[1];

				titles.add((String) m.get("title"));
				showBackButtons.add(false);

				// A scheme starting with "dalbelio" picks a native fragment by host, and an
				// unrecognised host adds no fragment. Any other scheme gets a web fragment that is
				// given its url, this activity and its tab index i.
				if (scheme.startsWith("dalbelio")) {
					switch (host) {
						case "home":
							fragmentList.add(new MainFragment());
							break;
						case "personalCenter":
							fragmentList.add(new PersonalFragment());
							break;
						case "feedback":
							fragmentList.add(new FeedbackFragment());
							break;
					}
				} else {
					CustomWebViewFragment fragment = new CustomWebViewFragment();
					fragment.url = (String) m.get("url");
					fragment.activity = this;
					fragment.index = i;
					fragmentList.add(fragment);
				}
			}

			// An offscreen limit equal to the page count keeps every page alive instead of
			// recreating it when it is swiped away.
			if (fragmentList.size() > 0) {
				AbFragmentPagerAdapter mAdapter = new AbFragmentPagerAdapter(
						this.getFragmentManager(), fragmentList);
				viewPageContent.setAdapter(mAdapter);
				viewPageContent.setOffscreenPageLimit(fragmentList.size());
			}

			// Swipes go through changeTab so the bottom bar follows the pager.
			viewPageContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int pos) {
					changeTab(pos);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

			// Starts on the middle tab, index 1, which needs at least two entries in both tab_list
			// and showBackButtons.
			changeTab(1);
			viewPageContent.setCurrentItem(1);
		}
	}

	//返回按钮显示
	public void showBackButtonForIndex(int index, Boolean show) {
		// Stores the flag for that tab; visibility changes now only if it is the current tab,
		// otherwise changeTab applies the flag when that tab is selected.
		showBackButtons.set(index, show);
		if (index == currentFragmentIndex) {
			leftBack.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Resets every tab to its normal title, colour and last normalImage, then records which as
	 * current, applies its back-button flag and highlights it with orange text and the last
	 * selectedImage; only indices 0, 1 and 2 are highlighted.
	 */
	private void changeTab(int which) {
		if (tab_list != null && tab_list.size() > 0) {
			for (int i = 0; i < tab_list.size(); i++) {
				tv_tab_view.get(i).setText(tab_list.get(i).get("title").toString());
			    tv_tab_view.get(i).setTextColor(getResources().getColor(R.color.icon_text));

				List<String> list = (List<String>) tab_list.get(i).get("normalImage");
				Glide.with(this).load(list.get(list.size() - 1)).into(iv_tab_view.get(i));
			}

			currentFragmentIndex = which;
			leftBack.setVisibility(showBackButtons.get(which) ? View.VISIBLE : View.INVISIBLE);
			// When setCurrentItem actually changes the page, onPageSelected calls changeTab again
			// with the same index; that second setCurrentItem targets the page already shown, so
			// the loop stops there.
			switch (which) {
				case 0:
					viewPageContent.setCurrentItem(0);
					tv_tab_num1.setTextColor(getResources().getColor(R.color.orange));
					List<String> list1 = (List<String>) tab_list.get(which).get("selectedImage");
					Glide.with(this).load(list1.get(list1.size() - 1)).into(iv_tab_num1);
					break;
				case 1:
					viewPageContent.setCurrentItem(1);
					tv_tab_num3.setTextColor(getResources().getColor(R.color.orange));
					List<String> list3 = (List<String>) tab_list.get(which).get("selectedImage");
					Glide.with(this).load(list3.get(list3.size() - 1)).into(iv_tab_num3);
					break;
				case 2:
					viewPageContent.setCurrentItem(2);
					tv_tab_num5.setTextColor(getResources().getColor(R.color.orange));
					List<String> list5 = (List<String>) tab_list.get(which).get("selectedImage");
					Glide.with(this).load(list5.get(list5.size() - 1)).into(iv_tab_num5);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The three tab containers map, in layout order, onto indices 0, 1 and 2.
		switch (v.getId()) {
			case R.id.ll_tab_num1:
				changeTab(0);
				break;
			case R.id.ll_tab_num3:
				changeTab(1);
				break;
			case R.id.ll_tab_num5:
				changeTab(2);
				break;
			default:
				break;
		}
	}

	/**
	 * 扫描二维码的返回值
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result_type 1 carries the decoded text in result_string, 2 reports a decode failure, and
		// any other value does nothing.
		if (requestCode == REQUEST_CODE) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				if (bundle.getInt("result_type") == 1) {
					String bracodedata = bundle.getString("result_string");
					// Only text exactly 36 characters long is sent as the login uuid; any other
					// length shows an unrecognised-code dialog.
					if (bracodedata.length() == 36) {
						loginZxingCode(bracodedata, realNameInfoZhengWu);
					} else {
						new MyInfoDialog().showDialog(this, "提示", "该二维码不能识别");
					}
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 means there has been none yet.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			CustomWebViewFragment fragment = new CustomWebViewFragment();
			// When the current page's class is exactly CustomWebViewFragment, that fragment gets
			// the back press first, and a false result from onKeyBackDown consumes the press
			// there.
			if (fragmentList != null && currentFragmentIndex < fragmentList.size()
					&& fragmentList.get(currentFragmentIndex).getClass() == fragment.getClass()) {
				CustomWebViewFragment _fragment = (CustomWebViewFragment) fragmentList.get(currentFragmentIndex);

				boolean doSysBack = _fragment.onKeyBackDown();
				if (!doSysBack)
					return true;
			}

			// Double press to exit: a toast at 10 000 ms followed by a press at 11 500 ms finishes
			// the activity, but a press at 12 500 ms shows the toast again and restarts the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				MyToast.showCustomToast(getApplicationContext(), "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取政务网返回的信息
	 */
	@Override
	public void SendMessageValue(RealNameInfoZhengWu realNameInfoZhengWu) {
		// Keeps the real-name data for the next scan login; it arrives through
		// MainFragment.CallBackValue.
		this.realNameInfoZhengWu = realNameInfoZhengWu;
	}

	/**
	 * 扫码自动登录政务网----Main
	 * 传递用户信息参数，进行政务网可以详细获取用户数据
	 */
	private void loginZxingCode(String uuid, RealNameInfoZhengWu realNameInfoZhengWu) {
		// The progress dialog is created on every call but shown only once the uuid and all five
		// real-name fields are non-empty.
		this.sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");

		//参数判断：传递的参数为空处理
		if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(realNameInfoZhengWu.getRealname()) &&
				!TextUtils.isEmpty(realNameInfoZhengWu.getIdcardno()) &&
				!TextUtils.isEmpty(realNameInfoZhengWu.getPassword()) &&
				!TextUtils.isEmpty(realNameInfoZhengWu.getMobile()) &&
				!TextUtils.isEmpty(realNameInfoZhengWu.getSalt())) {

			sweetAlertDialog.show();
			Map<String, String> mapZw = new HashMap<>();
			mapZw.put("uuid", uuid);
			mapZw.put("realname", realNameInfoZhengWu.getRealname());
			mapZw.put("password", realNameInfoZhengWu.getPassword());
			mapZw.put("idcardno", realNameInfoZhengWu.getIdcardno());
			mapZw.put("mobile", realNameInfoZhengWu.getMobile());
			mapZw.put("salt", realNameInfoZhengWu.getSalt());
			// All six values go in one map, and the dialog is dismissed in both callbacks.
			getRetrofitApiZW().getZxingCodeLogin(mapZw).enqueue(new Callback<List<LoginZxingCodeBean>>() {
				@Override
				public void onResponse(Call<List<LoginZxingCodeBean>> call, Response<List<LoginZxingCodeBean>> response) {
					sweetAlertDialog.dismiss();
					List<LoginZxingCodeBean> body = response.body();

					//状态判断200（正常）、非200（接口返回错误）
					if (response.code() == 200) {
						// Success is judged by HTTP status alone; the first element's code is only
						// logged.
						AbLogUtil.i("GET_APP_NOIFICATION=", "连接成功===body.code==" + body.get(0).getCode());

						new MyInfoDialog().showDialog(MainActivity.this, "提示", "扫码登录成功");
					} else {
						new MyInfoDialog().showDialog(MainActivity.this, "提示", "扫码登录失败");
					}
				}

				@Override
				public void onFailure(Call<List<LoginZxingCodeBean>> call, Throwable t) {
					AbLogUtil.i("GET_APP_NOIFICATION=", "===throwable" + "throwable" + "throwable" + "throwable" + "==" + t);
					sweetAlertDialog.dismiss();
					Toast.makeText(MainActivity.this, "扫码登录请求失败", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			new MyInfoDialog().showDialog(this, "提示", "数据获取失败了,请稍后再试");
		}

	}

	/**
	 * 政务网生成实例化的方法
	 */
	public RetrofitApi getRetrofitApiZW() {
		// A new Retrofit instance is built on each call; callbacks are posted to the main looper,
		// so the dialogs and toasts inside them run on the UI thread.
		return new Retrofit.Builder().baseUrl("http://zwfw.nx.gov.cn/")
				.addConverterFactory(GsonConverterFactory.create())
				.callbackExecutor(new Handler(android.os.Looper.getMainLooper())::post)
				.client(genericClientZW())
				.build()
				.create(RetrofitApi.class);
	}

	/**
	 * 政务网okhttp_client方法
	 */
	public OkHttpClient genericClientZW() {
		// Connect and read timeouts are five minutes each, and the interceptor adds a "jwt" header
		// to every request sent through this client.
		return new OkHttpClient.Builder()
				// 设置超时
				.connectTimeout(5, TimeUnit.MINUTES)
				.readTimeout(5, TimeUnit.MINUTES)
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						// token添加
						Request request = chain.request().newBuilder().addHeader("jwt", "").build();
						return chain.proceed(request);
					}
				})
				.build();
	}

}
