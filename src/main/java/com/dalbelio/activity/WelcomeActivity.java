/*
 * Splash screen that fades the logo in over three seconds, then opens Whatsnew on a first run or
 * AdvertisementActivity otherwise, with a fade, and finishes. onCreate also starts the Tencent and
 * Baidu statistics services. init runs from onResume each time the screen comes forward: it reads
 * the device id, then starts MainService when NetUtil reports a network, and otherwise shows
 * NetUtil's network error.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.SendStrategyEnum;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;
import com.dalbelio.R;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.NetUtil;

public class WelcomeActivity extends Activity implements IActivity
{
	Button goPark_btn= null;
	Button goLogin_btn= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//去标题，放在这个setContentView之前才有效
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	//全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		ImageView iv = (ImageView) findViewById(R.id.logo);
	    // Alpha goes from 0.1 to 1.0 over 3000 ms. The listener is attached right after starting,
	    // still inside onCreate, so onAnimationEnd still fires.
	    AlphaAnimation aa = new AlphaAnimation(0.1f,1.0f);
	    aa.setDuration(3000);
	    iv.startAnimation(aa);
	    aa.setAnimationListener(new Animation.AnimationListener(){
	          @Override
	         public void onAnimationEnd(Animation animation)
	         {
	        	  Intent intent;
	              // MyApplication.isFirst picks the next screen; finishing afterwards keeps Back
	              // from returning to the splash.
	              if(MyApplication.isFirst){
	            	  intent=new Intent(WelcomeActivity.this,Whatsnew.class);  
	              }
	              else{
	            	  intent=new Intent(WelcomeActivity.this,AdvertisementActivity.class);  
	              }
	              WelcomeActivity.this.startActivity(intent);   
	              WelcomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	              WelcomeActivity.this.finish();   
	          }
	          @Override
	          public void onAnimationRepeat(Animation animation){
	          }
	          @Override
	          public void onAnimationStart(Animation animation){
	          } 
	    });
	    //初始化腾讯统计
	    try {
			//MTA：第二个参数：用应用id
			StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.0.0");   
	        
	    } catch (MtaSDkException e) {
	      // A failed Tencent start is only logged, and the splash continues.
	      Log.e("WANT","腾讯统计初始化失败");
	    }
	  //百度统计 
    	com.baidu.mobstat.StatService.setAppChannel(this, "", false);
            // Baidu statistics: logs are sent at app start with no delay, and debug output is on.
            com.baidu.mobstat.StatService.setLogSenderDelayed(0);
            //百度统计:设置启动日志发送策略，
    	com.baidu.mobstat.StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
            //百度统计:开启调试
    	com.baidu.mobstat.StatService.setDebugOn(true);
		    
	}

	@Override
	public void init() {
		// Without the phone-state permission getDeviceId throws SecurityException, which is logged
		// so that init goes on to the network check.
		TelephonyManager m;
		m = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		try {
			m.getDeviceId();
		} catch (SecurityException e) {
			Log.e("WANT", "getDeviceId not permitted");
		}
		if(NetUtil.checkNet(this)){
			// MainService is started by its action string, within this package (Android 5+ refuses an
			// implicit service intent), only when the network check passes. Otherwise NetUtil reports
			// the error.
			Intent it = new Intent("com.dalbelio.services.MainService");
			it.setPackage(getPackageName());
		   	startService(it);
		}
		else{
			NetUtil.AlertNetError(this);
		}
	}

	@Override
	public void refresh(Object... params) {
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Because init runs on every resume, MainService can be started more than once;
		// startService on a running service only delivers another start request.
		init();
	}
}
