/*
 * Holds the app's session in static fields and runs login, logout and the swapping of the main
 * screen's content. loging and both thirdLogin overloads store the credentials in statics and send
 * an AfinalRequest. loginAccount then parses the response, fills the statics, saves the
 * credentials through PropertiesUtil, refreshes each SubActivity in MainService.allActivity, and
 * forwards from LoginActivity to login_forward_class. loginout resets the same statics and the
 * saved login. First-use flags live in the "State" SharedPreferences and are read in onCreate, and
 * the layout helpers replace the content of the homeview container kept in centerLayout.
 */
package com.dalbelio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.na517.Na517App;
import com.na517.Na517Init;
import com.dalbelio.R;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.activity.left.NeighboursAddActivity;
import com.dalbelio.activity.left.NeighboursMainActivity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.services.MainService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Na517App {
	public static LinearLayout centerLayout;
	public static String information;
	public static String area;
	public static String neighbours_name;
	public static String email;
	public static int have_personal_head;
	public static String p_number;
	/**
	 * Starts empty and is reset to empty on logout; loginAccount sets it from the response and
	 * uses it to name the saved head image.
	 */
	public static String uid = "";
	public static String userName;
	/**
	 * Set by loging and cleared by loginout; loginAccount saves it to info.properties only when it
	 * is non-empty.
	 */
	public static String password;
	public static String openID;
	public static String sex;
	public static String accessToken;
	public static String credit;
	public static String wabao;
	public static String userPhone;
	public static boolean isLoop;
	public static boolean isFirst;// 是否第一次使用
	public static boolean isSlideFirst;// 是否第一次滑动
	public static boolean isLogin;// 是否已登录
	public static Bitmap img_load_default;
	public static String title_area = "1";
	/**
	 * Screen to open after a successful login; loginAccount starts it from LoginActivity and then
	 * sets it back to null.
	 */
	public static Class login_forward_class;
	public static Activity leftActivity;
	public List<Map<String, Object>> modeList;
	public static List<CustomImageButton> fast_btn_list = new ArrayList<CustomImageButton>();

	private static MyApplication instance;

	public String activities_data;
	public SharedPreferences sp;

	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// getState defaults to true, so isFirst is true only on a launch where the flag has not
		// yet been written false by the next line.
		isFirst = getState("isFirst");
		setState("isFirst", false);

		// Read only here; nothing in this class writes it back.
		isSlideFirst = getState("isSlideFirst");

	}

	/**
	 * 保存state
	 * 
	 * @param key
	 */
	public void setState(String key, boolean value) {
		SharedPreferences sh = getSharedPreferences("State", MODE_PRIVATE);
		// commit writes synchronously, so the value is stored by the time this returns.
		sh.edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取state
	 * 
	 * @param key
	 */
	public boolean getState(String key) {
		SharedPreferences sh = getSharedPreferences("State", MODE_PRIVATE);
		// A missing key reads as true, which is why first-use flags start out set.
		return sh.getBoolean(key, true);
	}

	/**
	 * 登录
	 */
	public void loging(String username, String pwd) {
		AjaxParams param = new AjaxParams();
		// Kept statically so loginAccount can save it together with the username once the server
		// confirms the login.
		password = pwd;
		param.put("do", "app_do_login");
		param.put("userName", username);
		param.put("password", pwd);
		param.put("mobile", "android");

		// The progress text becomes 登录中... only while LoginActivity is open; otherwise it stays
		// 首页.
		String task_text = "首页";
		if (MainService.getActivityByName("LoginActivity") != null) {
			task_text = "登录中...";
		}
		AfinalRequest.doGetRequest(getString(R.string.request_url), param, 34,
				task_text);
	}

	/**
	 * 第三方登录
	 */
	public void thirdLogin(String username, String accessToken, String openID,
			Bitmap thirdHeadImg) {
		MyApplication.userName = username;
		MyApplication.openID = openID;
		MyApplication.accessToken = accessToken;
		// Kept so loginAccount can save this bitmap as the user's head image after a successful
		// third-party login.
		img_load_default = thirdHeadImg;

		AjaxParams param = new AjaxParams();
		param.put("do", "app_login");
		param.put("openID", openID);
		param.put("accessToken", accessToken);
		param.put("userName", username);
		param.put("mobile", "android");

		String task_text = "首页";
		if (MainService.getActivityByName("LoginActivity") != null) {
			task_text = "授权登录中...";
		}
		AfinalRequest.doGetRequest(getString(R.string.ip) + "qqlogin.jsp",
				param, 63, task_text);
	}

	/**
	 * 第三方登录
	 */
	public void thirdLogin(String username, String accessToken, String openID) {
		// Sends the same request as the overload above but leaves img_load_default as it is, so no
		// new head bitmap is stored.
		MyApplication.userName = username;
		MyApplication.openID = openID;
		MyApplication.accessToken = accessToken;

		AjaxParams param = new AjaxParams();
		param.put("do", "app_login");
		param.put("openID", openID);
		param.put("accessToken", accessToken);
		param.put("userName", username);
		param.put("mobile", "android");

		String task_text = "首页";
		if (MainService.getActivityByName("LoginActivity") != null) {
			task_text = "授权登录中...";
		}
		AfinalRequest.doGetRequest(getString(R.string.ip) + "qqlogin.jsp",
				param, 63, task_text);
	}

	/**
	 * 登录验证后修改登录状态
	 */
	public void loginAccount(Object... param) {
		// Expects param[1] to be the response body: a JSON array whose first object carries either
		// the user fields or a login_success code.
		Log.i("WANT", param[1] + "");
		String login_success = null;
		// 加载成功
		if (param[1] != null) {
			try {
				JSONArray json = new JSONArray(param[1] + "");
				JSONObject obj = json.getJSONObject(0);

				// 登录成功
				if (!(obj.getString("uid") == null || ""
						.equals(obj.getString("uid")))) {
					SubActivity.title_tv.setText("首页");
					if (!(password == null || "".equals(password))) {
						PropertiesUtil.saveProUserInfo(this,
								obj.getString("username"), password);
					}

					// 第三方登录
					if (!(accessToken == null || "".equals(accessToken))) {
						PropertiesUtil.saveProThirdInfo(this, userName,
								openID, accessToken);
					}

					isLogin = true;
					information = obj.getString("information");
					uid = obj.getString("uid");
					
					// Runs after uid is assigned so Na517 is initialised with the new user's id.
					Na517Init.init(MyApplication.this, 3, "00210001",uid);
					
					userName = obj.getString("username");
					email = obj.getString("email");
					userPhone = obj.getString("mobile");
					credit = obj.getString("credit");
					sex = obj.getString("sex");
					area = obj.getString("residecity");
					obj.getString("bao");

					// 更新各界面侧边菜单的登录信息状态
					for (Activity a : MainService.allActivity) {
						SubActivity ac = (SubActivity) a;
						ac.setFragment.tvUserName.setText(userName);
						ac.setFragment.tvUserName.refreshDrawableState();
					}

					// 获取头像文件
					if (!(accessToken == null || "".equals(accessToken))
							&& img_load_default != null) {
						try {
							BitmapUtils.saveImage(img_load_default,
									getFilesDir() + "/" + uid + ".jpg");
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					BitmapUtils.downloadHead(this);
					// 异步加载头像
					for (Activity a : MainService.allActivity) {
						((SubActivity) a).setHead();
					}

					SubActivity.progress.setVisibility(View.GONE);
					// 登陆成功后判断是否有跳转界面
					if (login_forward_class != null) {
						Intent intent = null;
						// 社区跳转
						if (NeighboursMainActivity.class
								.equals(login_forward_class)) {
							// The community target depends on information: "no" opens
							// NeighboursAddActivity, and any other value, null included, opens
							// NeighboursMainActivity.
							if (information != null
									&& "no".equals(information)) {
								intent = new Intent();
								intent.setClass(
										MainService
												.getActivityByName("LoginActivity"),
										NeighboursAddActivity.class);
								MainService.getActivityByName("LoginActivity")
										.startActivity(intent);
							} else {
								intent = new Intent();
								intent.setClass(
										MainService
												.getActivityByName("LoginActivity"),
										NeighboursMainActivity.class);
								MainService.getActivityByName("LoginActivity")
										.startActivity(intent);
							}
						} else {
							intent = new Intent(
									MainService.getActivityByName("LoginActivity"),
									login_forward_class);
							MainService.getActivityByName("LoginActivity")
									.startActivity(intent);
						}
						// Cleared so that a later login does not forward again.
						login_forward_class = null;
					}
					// 跳转完成后登录页面关闭
					if (MainService.getActivityByName("LoginActivity") != null) {
						MainService.getActivityByName("LoginActivity").finish();
					}
					SubActivity.loadComplete("首页");
				}
			} catch (JSONException e) {
				// The body is parsed again for login_success. password_fail means a wrong
				// password, any other value means the account does not exist, and a missing code
				// or an unparsable body falls to the generic failure below.
				try {
					JSONArray json = new JSONArray(param[1] + "");
					JSONObject obj = json.getJSONObject(0);
					login_success = obj.getString("login_success");
					// 密码错误
					if ("password_fail".equals(login_success)) {
						if (MainService.getActivityByName("LoginActivity") != null) {
							// The login button is made clickable again on each failure path so the
							// user can retry.
							LoginActivity.loginBtn.setClickable(true);
						}
						SubActivity.loadComplete("密码错误");
						Toast.makeText(this, "密码错误，请重新输入",
								Toast.LENGTH_SHORT).show();
					} else {
						// 账号不存在
						if (MainService.getActivityByName("LoginActivity") != null) {
							LoginActivity.loginBtn.setClickable(true);
						}
						SubActivity.loadComplete("账号不存在");
						Toast.makeText(this, "该账号不存在", Toast.LENGTH_SHORT)
								.show();

						if (LoginActivity.loginBtn != null)
							LoginActivity.loginBtn.setClickable(true);
					}
					
				} catch (JSONException e1) {
					if (LoginActivity.loginBtn != null)
						LoginActivity.loginBtn.setClickable(true);
					SubActivity.loadComplete("登录失败");
					Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	/**
	 * The app's one Application, from any of its contexts.
	 */
	public static MyApplication get(Context context) {
		// Works from any context, since each one returns the same application object; the cast
		// holds while this class is the app's Application.
		return (MyApplication) context.getApplicationContext();
	}

	/**
	 * The app's web addresses.
	 */
	public static final AppConfig appConfig = new AppConfig();

	public static class AppConfig {
		/** The app's own web host. */
		public String getURL() {
			return RInterface.DALBELIO_MAIN;
		}

		/** Prefix of a user's hospital appointment pages. */
		public String getHisProfile() {
			return RInterface.DALBELIO_MAIN + "/his/profile/";
		}
	}

	/**
	 * 单例
	 */
	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Finishes each activity in MainService.allActivity and then ends the whole process with
	 * System.exit(0), so nothing after this call runs.
	 */
	public void exit() {
		for (Activity activity : MainService.allActivity) {
			activity.finish();
		}
		System.exit(0);
	}

	/**
	 * 此方法主要用于view添加到中心LinearLayout中（适应布局layout）
	 * 
	 * @param context
	 *            主界面
	 * @param layout
	 *            子布局
	 * @param layoutId
	 *            布局id
	 */
	public static void initActivityLinearLayout(Context context, int layout,
			int layoutId) {
		// context must be an Activity whose content holds a LinearLayout with id homeview; that
		// container is kept in centerLayout for later swaps.
		centerLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.homeview);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the root's own layout_ attributes are dropped and
		// fill-parent params are set by hand below. layoutId should name the inflated root,
		// because a child still attached to its parent cannot be added to homeview.
		LinearLayout tem_layout = (LinearLayout) inflater.inflate(layout, null)
				.findViewById(layoutId); // 调用类视图

		// 设置创建的控件属性(宽，高)
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		tem_layout.setLayoutParams(linearLayoutParams);
		// Removes the previous screen so that homeview shows only the new view.
		centerLayout.removeAllViews();
		centerLayout.addView(tem_layout);
	}

	/**
	 * 此方法主要用于view添加到中心LinearLayout中（适应布局layout）
	 * 
	 * @param context
	 *            主界面
	 * @param layout
	 *            子布局
	 * @param layoutId
	 *            布局id
	 */
	public static void initActivityRelativeLayout(Context context, int layout,
			int layoutId) {
		// Same flow as initActivityLinearLayout, except that layoutId must resolve to a
		// RelativeLayout.
		centerLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.homeview);

		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout tem_layout = (RelativeLayout) inflater.inflate(layout,
				null).findViewById(layoutId); // 调用类视图

		// 设置创建的控件属性(宽，高)
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		tem_layout.setLayoutParams(relativeLayoutParams);
		centerLayout.removeAllViews();
		centerLayout.addView(tem_layout);
	}

	/**
	 * 此方法主要用于view添加到中心LinearLayout中（适应布局view）
	 * 
	 * @param context
	 *            主界面
	 * @param layout
	 *            子布局
	 * @param layoutId
	 *            布局id
	 */
	public static void initView(Context context, int layout, int layoutId) {
		centerLayout = ((LinearLayout) ((Activity) context)
				.findViewById(R.id.homeview));

		LayoutInflater inflater = LayoutInflater.from(context);
		// No layout params are set, so on addView the view gets homeview's default LinearLayout
		// params.
		View tem_layout = inflater.inflate(layout, null).findViewById(layoutId); // 调用类视图

		centerLayout.removeAllViews();
		centerLayout.addView(tem_layout);
	}

	/**
	 * 一键回复或者注册时打开右侧菜单
	 */
	public static void showRightMenu(final Activity activity) {
		// Bound to the activity's main looper, so the click runs on the UI thread.
		final Handler handler = new Handler(activity.getMainLooper());
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Runs one second after posting and clicks iv_right_icon as a user would; the view
				// must exist in the activity by then, or this throws NullPointerException.
				ImageView iv = (ImageView) activity
						.findViewById(R.id.iv_right_icon);
				iv.performClick();
				handler.removeCallbacks(this);
			}
		};
		// 第一个参数是Runnable，第二个参数是延时
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 */
	public static void loginout(Context context) {
		// Fields are reset to empty strings rather than null, which matches the null-or-empty
		// checks in loginAccount.
		isLogin = false;
		userName = "";
		uid = "";
		password = "";
		userPhone = "";
		email = "";
		area = "";
		openID = "";
		accessToken = "";
		information = "";
		neighbours_name = "";
		have_personal_head = 0;

		// 更新各界面侧边菜单的登录信息状态
		for (Activity a : MainService.allActivity) {
			SubActivity ac = (SubActivity) a;
			ac.setFragment.tvUserName.setText("尚未登录");
			ac.setFragment.btnLogin.setImageResource(R.drawable.login_head_photo);
		}
		// Overwrites info.properties with an empty username and password.
		PropertiesUtil.saveProUserInfo(context, "", "");
	}

	/**
	 * 身份证校验规则：<br>
	 * 元素位置：十七位数字本体码+一位校验码 <br>
	 * 计算规则：将十七位数字和加权因子相乘的结果相加，对11取模，
	 * 再按余数对照表判定校验码。<br>
	 * 例如：若余数为3，则身份证的第18位校验码为9；<br>
	 * 如对应校验码不为9，则可判定为不合法；否则为合法。
	 * 
	 * @param code
	 *            身份证号码
	 * @return boolean
	 */
	public static boolean checkIDCard(String code) {
		// code must not be null; any length other than 18 returns false.
		boolean idCard = false;
		// 加权因子
		int[] i_w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8,
				4, 2 };
		// Indexed by the weighted sum modulo 11, where -1 stands for the letter X and matches temp
		// below: a remainder of 2 needs a final X, and a remainder of 0 needs a final 1.
		int[] itrace = new int[] { 1, 0, -1, 9, 8, 7, 6, 5, 4, 3, 2 };// 余数对照表
		// 身份证有效位数为18
		if (code.length() == 18) {
			int ii = 0, itemp = 0;
			// 如果最后一位是x,则赋值为-1
			int temp;
			int checkcode = 0;
			if (code.charAt(code.length() - 1) == 'X'
					|| code.charAt(code.length() - 1) == 'x') {
				temp = -1;
			} else {
				// '0' is 0x30, so a digit maps to its value; any other final character maps
				// outside -1..9 and can never match.
				temp = code.charAt(code.length() - 1) - 0x30;
			}
			// Only the first 17 characters are weighted, and a non-digit among them returns false
			// at once.
			for (ii = 0; ii < i_w.length; ii++) {
				int digit = code.toCharArray()[ii] - 0x30;
				if (digit < 0 || digit > 9) {
					return false;
				}
				itemp += digit * i_w[ii];
			}
			// Example: a weighted sum of 190 gives 190 % 11 = 3, so itrace[3] = 9 must equal the
			// last digit.
			itemp %= 11;
			checkcode = itrace[itemp];
			Log.i("WANT", "RESULTCODE=" + temp);
			Log.i("WANT", checkcode + "");
			idCard = checkcode == temp;
		}
		return idCard;
	}
}
