/*
 * Shows a full-screen GuideView built from int extras. The x/y bounds default to 0 and 1000 and
 * the px/py values default to 0. Back is swallowed, and any touch returns RESULT_OK with "Try" set
 * to false and finishes.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GuideShowActivity extends Activity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle b = this.getIntent().getExtras();
		GuideView v = new GuideView(this, this, b.getInt("id"), 
				b.getInt("left"), b.getInt("right"), b.getInt("top"), 
				b.getInt("x1", 0), b.getInt("x2", 1000), b.getInt("y1", 0),b.getInt("y2", 1000),
				b.getInt("px1", 0), b.getInt("px2", 0), b.getInt("py1", 0),b.getInt("py2", 0));
		setContentView(v);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			// Consuming Back means the guide can only be closed by a touch.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Intent i = new Intent();
		i.putExtra("Try", false);
		this.setResult(Activity.RESULT_OK ,i);
		finish();
		return true;
	}
}
