/*
 * Base screen with a left sliding settings menu, an optional right menu and a title bar, shown
 * full-screen in portrait. onCreate builds the sliding menu first, because the alpha transformer
 * and the open listener are attached to sm, which initSlidingMenu assigns. Side-menu taps land in
 * menu_click, which opens the matching screen or, for actions that need an account, LoginActivity.
 * A user counts as logged in only when uid is non-null and non-empty and isLogin is set. title_tv
 * and progress are static, so loadComplete and signResult act on the views of whichever instance
 * ran initActionBar last.
 */
package com.dalbelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tencent.stat.StatService;
import com.dalbelio.R;
import com.dalbelio.activity.activities.ActivitiesListActivity;
import com.dalbelio.activity.left.HelpActivity;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.activity.left.PersonalSetActivity;
import com.dalbelio.activity.left.PointActivity;
import com.dalbelio.activity.left.UserInfoActivity;
import com.dalbelio.menu.SetFragment;
import com.dalbelio.services.MainService;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.SignInDialog;
import com.dalbelio.widget.SignView;

import net.tsz.afinal.http.AjaxParams;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class SubActivity extends SlidingFragmentActivity implements View.OnClickListener {
    /** 右侧菜单Fragment */
    public Fragment menuFragment;

    // Created in initSlidingMenu; setHead reads its btnLogin, so setHead is only usable after
    // onCreate.
    public SetFragment setFragment;
    
    public SlidingMenu sm;
    
    public Activity activity;
    
    private ImageView mLeftIcon;
    public ImageView mRightIcon;
    public ImageView mBackIcon;
    public ImageView mSharedIcon;
    
    // Static: each instance's initActionBar overwrites these, so static callers reach the views of
    // the newest instance.
    public static TextView title_tv;
    public static ProgressBar progress;
    
    public SubActivity() {
		
	}

    // Stores the fragment that initRightMenu puts in the right menu; with the no-argument
    // constructor it stays null and no right menu is added.
    public SubActivity(Fragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {  
    	//去标题，放在这个setContentView之前才有效
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	//全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.home);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    main_layout = (LinearLayout) findViewById(R.id.home_layout);
	    // Each instance stays in MainService.allActivity until onDestroy removes it.
	    MainService.allActivity.add(this);
	    // 初始化滑动菜单
	    initSlidingMenu(savedInstanceState);
	    // initActionBar looks up views in the home layout, so it must follow setContentView.
	    initActionBar();
	    myLinearLayout = (LinearLayout)findViewById(R.id.homeview);
	    SlidingMenu.CanvasTransformer mTransformer=new SlidingMenu.CanvasTransformer(){                
		       @Override
		       public void transformCanvas(Canvas canvas, float percentOpen) {
		    	   // View.setAlpha exists only from API 11, hence the version check. The content
		    	   // fades as the menu opens: percentOpen 0 gives alpha 1, 0.5 gives 0.65, and
		    	   // fully open gives 0.3.
		    	   if(Integer.parseInt(Build.VERSION.SDK)>10){
		    		   myLinearLayout.setAlpha(1- 0.7f * percentOpen);
		    	   }
		       }
             
		 };
		 sm.setBehindCanvasTransformer(mTransformer);
		 sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener(){

			@Override
			public void onOpened() {
				// The flag is cleared in memory and stored through setState before the tutorial
				// layout is shown, so later openings skip it.
				if(MyApplication.isSlideFirst){
                	MyApplication.isSlideFirst = false;
                	MyApplication.getInstance().setState("isSlideFirst", false);
                	SignView.showSignView(SubActivity.this,0,null,
                			R.layout.slide_learn_layout);
                }
				
			}
			 
		 });
    }
    
    /**
     * 初始化滑动菜单
     */
    public void initSlidingMenu(Bundle savedInstanceState) {
    	// The menu can be dragged open only from the screen margin, so swipes inside the content
    	// are not taken by it.
    	getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    	setBehindContentView(R.layout.content_frame);
	    // The settings fragment fills the behind view; keeping the instance in setFragment lets
	    // setHead reach its views.
	    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,setFragment = new SetFragment()).commit();		
 
        // 设置左侧滑动菜单
        sm = getSlidingMenu();
        
        sm.setBackgroundColor(getResources().getColor(android.R.color.white));
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
    }
    
    // Does nothing unless menuFragment was set first; otherwise it switches to left-and-right mode
    // and places the fragment in menu_frame.
    public  void initRightMenu(){
    	if(menuFragment!=null){
    		getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);     	// 设置左右两侧滑动菜单
        	getSlidingMenu().setSecondaryMenu(R.layout.menu_frame);
        	// 设置右侧滑动菜单
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame,menuFragment).commit();
    	}
    }
    
    public void switchContent() {
    	toggle();
    }
    
    public Handler handler = new Handler();
    
    public boolean rightMenuIsShow;
    
    // Clicks the right icon and reposts itself every 1000 ms until rightMenuIsShow is true. The
    // click listener sets that flag at once, so the first run normally shows the menu and removes
    // the callback it has just posted.
    public Runnable runnable = new Runnable() {
   	 public void run() {
   		ImageView iv = (ImageView)findViewById(R.id.iv_right_icon);
	    	iv.performClick();
                 handler.postDelayed(this, 1000);
              if(rightMenuIsShow) {
           	    handler.removeCallbacks(runnable);
              }
         }
    };
    
    private void initActionBar() {
    	mLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
    	mRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
    	mBackIcon = (ImageView) findViewById(R.id.iv_back_icon);
    	mSharedIcon = (ImageView) findViewById(R.id.iv_shared_icon);
    	
    	// Left, right and share icons start hidden; the back icon stays visible unless the check
    	// below swaps it for the menu icon.
    	mLeftIcon.setVisibility(View.GONE);
    	mRightIcon.setVisibility(View.GONE);
    	mSharedIcon.setVisibility(View.GONE);
    	
    	mLeftIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
    	
    	mRightIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSecondaryMenu();
				rightMenuIsShow = true;
			}
		});
    	
    	mBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	title_tv = (TextView) findViewById(R.id.tv_title);
    	progress = (ProgressBar) findViewById(R.id.title_progress);
    	progress.setVisibility(View.GONE);
    	title_tv.setText("首页");
    	
    	// Reads the top activity of the current task and compares full class names as strings, so
    	// renaming or moving MainActivity or Exit stops the swap of the back icon for the menu
    	// icon.
    	ActivityManager.RunningTaskInfo info = ((ActivityManager)getSystemService("activity")).getRunningTasks(1).get(0);
		String runningActivty = info.topActivity.getClassName();
		if(runningActivty.equals("com.dalbelio.activity.MainActivity")||runningActivty.equals("com.dalbelio.util.Exit")){
			mBackIcon.setVisibility(View.GONE);
			mLeftIcon.setVisibility(View.VISIBLE);
		}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 
		}
	}
	
	public void exit_settings(View v){
		int id = v.getId();
		switch(id){
		 
		}
	}
	
	// Sign-in is handled before the switch. The login test checks the empty string first, which
	// stays correct when uid is null.
	public void menu_click(View v){
		if(v.getId()==R.id.sign_layout){
			if(!"".equals(MyApplication.uid)&&MyApplication.uid!=null&&MyApplication.isLogin){
				AjaxParams param = new AjaxParams();
         		param.put("do","phone_in");
         		param.put("action","in");
         		param.put("username",MyApplication.userName);
         		param.put("uid", MyApplication.uid);
         		param.put("mobile", "android");
         		// Sends a GET to sign.jsp under the ip string resource with the user's name and
         		// uid; 55 and load_sign go to AfinalRequest as given.
         		AfinalRequest.doGetRequest(getString(R.string.ip)+"sign.jsp",
         				param, 55, AfinalRequest.load_sign);
			}
         	else{
              	Intent intent = new Intent(this,LoginActivity.class);
            	startActivity(intent);
            }            
		}
		else{
		switch(v.getId()){
		case R.id.userinfo_layout:
			 if(!"".equals(MyApplication.uid)&&MyApplication.uid!=null&&MyApplication.isLogin){
				 Intent intent = new Intent(this,UserInfoActivity.class);
	         	startActivity(intent);
			 }
			 else{
				Intent intent = new Intent(this,LoginActivity.class);
	         	startActivity(intent);
			 }
			
			break;
		// Acts only when logged out; a tap while logged in does nothing.
		case R.id.set_layout_login:
			if(!MyApplication.isLogin){
	         	Intent intent = new Intent(this,LoginActivity.class);
	         	startActivity(intent);
			}
			break;
		case R.id.left_activity:
			// The list screen needs activities_data loaded; null or empty shows a short toast
			// asking to retry later.
			if(MyApplication.getInstance().activities_data!=null&&!"".equals(MyApplication.getInstance().activities_data)){
				Intent intent = new Intent(this,ActivitiesListActivity.class);
	         	intent.putExtra("activities_data", MyApplication.getInstance().activities_data);
	         	startActivity(intent);
			}
			else{
				Toast.makeText(this, "活动数据尚未读取完毕，请稍后再试", 0).show();
			}
			break;
		case R.id.change_user_btn:
			MyApplication.loginout(this);
         	// This declaration is scoped to the whole switch, so the later cases assign intent
         	// without declaring it; moving or removing it breaks them.
         	Intent intent = new Intent(this,LoginActivity.class);
         	startActivity(intent);
			break;
		case R.id.left_point:
			// Points need an account; without one the user goes to LoginActivity.
			if("".equals(MyApplication.uid)||MyApplication.uid==null||!MyApplication.isLogin){
				intent = new Intent(this,LoginActivity.class);
	         	startActivity(intent);
			}
			else{
				intent = new Intent(this,PointActivity.class);
	         	startActivity(intent);
			}
			
			break;
		case R.id.setting_layout:
			if("".equals(MyApplication.uid)||MyApplication.uid==null||!MyApplication.isLogin){
				intent = new Intent(this,LoginActivity.class);
	         	startActivity(intent);
			}
			else{
				intent = new Intent(this,PersonalSetActivity.class);
	         	startActivity(intent);
			}
			
			break;
		case R.id.sign_out_btn:
			// Signing out while logged out only shows a toast; otherwise the session is cleared
			// through loginout before LoginActivity opens.
			if("".equals(MyApplication.uid)||MyApplication.uid==null||!MyApplication.isLogin){
				MyToast.showCustomToast(this, "您还没有登录", 0);
			}
			else{
				MyApplication.loginout(this);
             	intent = new Intent(this,LoginActivity.class);
             	startActivity(intent);
			}
            break;
		case R.id.help_layout:
			 intent = new Intent(this,HelpActivity.class);
         	startActivity(intent);
			break;
		}
		}
	}
	
	// params needs at least two entries, since params[1] is read before the try. params[1] must be
	// JSON array text whose first object holds flag and, on success, cumulatice_day as a number
	// string; for example, flag success with day 5 opens a SignInDialog with 5. Any other flag
	// shows the already-signed toast. Parse errors are printed and leave the title untouched, and
	// a null params[1] does nothing.
	public void signResult(Object... params){
		Log.i("WANT", params[1]+"");
		try{
			if(params[1]!=null){
			JSONArray signArray = new JSONArray(""+params[1]);
			JSONObject signObject = signArray.getJSONObject(0);
		 	if("success".equals(signObject.getString("flag"))){
		 		SignInDialog signInDlg = new SignInDialog(this, Integer.parseInt(signObject.getString("cumulatice_day")));
				signInDlg.show();
		 	}
		 	else{
		 		MyToast.showCustomToast(this, "您今天已经签到过了", 0);
		 	}
		 	title_tv.setText("首页");
		}
		}
		catch(
		Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without repeat shuts down the pending network work, then runs the default back
		// handling. Menu toggles the sliding menu. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(AfinalRequest.fh != null){
	  			 AfinalRequest.fh.shutdownNetwork();
	  		 }
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggle();
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }
	
	// Shared by all instances; each setAppBackgroundImg call replaces all three.
	public static BitmapDrawable background_left;
	public static BitmapDrawable background_center;
	public static BitmapDrawable background_right;
	/**
     * 设置APP的背景图
     */
    public void setAppBackgroundImg(int left_img_id,int center_img_id,int right_img_id) {
    	// Decodes the right, center and left resources, in that order, into the shared drawables.
    	Resources res = getResources();
    	Bitmap temp_bmp = BitmapFactory.decodeResource(res, right_img_id);
    	background_right = new BitmapDrawable(temp_bmp);
    	temp_bmp = BitmapFactory.decodeResource(res, center_img_id);
    	background_center = new BitmapDrawable(temp_bmp);
    	temp_bmp = BitmapFactory.decodeResource(res, left_img_id);
    	background_left = new BitmapDrawable(temp_bmp);
    }
    
    // The default does nothing; subclasses can override it.
    public void refresh(Object... param) {};

    /**
     * 刷新侧边菜单的头像：已保存的 filesDir/&lt;uid&gt;.jpg，没有时为默认头像
     */
    public void setHead() {
    	// The name is built by string concatenation, so a null uid looks for null.jpg.
    	File head = new File(getFilesDir(), MyApplication.uid + ".jpg");
    	// Returns quietly while the settings fragment has no btnLogin yet.
    	if (setFragment.btnLogin == null) {
    		return;
    	}
    	if (head.exists()) {
    		setFragment.btnLogin.setImageBitmap(BitmapFactory.decodeFile(head.getPath()));
    	} else {
    		setFragment.btnLogin.setImageResource(R.drawable.login_head_photo);
    	}
    }

    public LinearLayout main_layout;
    
    @Override  
    protected void onDestroy() {    
    	MainService.allActivity.remove(this);    
        super.onDestroy();    
    }
    
    // Works only after some instance has run initActionBar, since title_tv and progress are null
    // until then.
    public static void loadComplete(String title){
    	title_tv.setText(title);
    	progress.setVisibility(View.GONE);
    }
    
    private static final int menuPadding = 10 * 8;
    // Assigned in onCreate after the sliding menu is built; the canvas transformer fades this
    // layout.
    LinearLayout myLinearLayout;
    public TextView tvUserName;
    public RadioButton btn_0;
    public RadioButton btn_1;
    public RadioButton btn_2;
    public RadioButton btn_3;
    Thread thread = null;
    private boolean menu_display = false;
    @Override
	  protected void onResume() {
	      super.onResume();
	      // Stat sessions are opened here and closed in onPause below, in pairs.
	      StatService.onResume(this);
	  }
	  
	@Override
	  protected void onPause() {
	      super.onPause();
	      StatService.onPause(this);
	  }
    
	  
}
