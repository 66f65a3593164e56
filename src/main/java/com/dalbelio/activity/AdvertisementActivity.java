/*
 * Shows a full-screen portrait splash image, then half a second later opens MainActivity with a
 * fade and finishes itself. A one-shot Timer fires on its own thread and only posts an empty
 * message, and the Handler built in onCreate runs the activity switch on the main thread.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalbelio.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertisementActivity extends Activity
{
	ImageView iv;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		iv = new ImageView(this);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		iv.setImageResource(R.drawable.advertisement);
		// Window features must be requested before setContentView, which comes two lines later.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(iv);
		// Assigned before the timer is scheduled, so the TimerTask never sees a null mHandler.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Intent intent=new Intent(AdvertisementActivity.this,MainActivity.class);   
				AdvertisementActivity.this.startActivity(intent);
				AdvertisementActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	            AdvertisementActivity.this.finish();   
			}  
		};
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		final Timer timer = new Timer();
		timer.schedule(
			     new TimerTask(){
			            @Override
			            public void run(){
			                mHandler.sendEmptyMessage(0);
			                // Cancelling ends the Timer's thread after this single run.
			                timer.cancel();
			            }
			    }
			    , 500);
	}
	private Handler mHandler;
}
