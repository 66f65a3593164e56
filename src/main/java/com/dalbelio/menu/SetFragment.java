/*
 * Settings side menu showing the user's avatar and name. The avatar comes from uid.jpg in the
 * app's files directory when that file exists, and from a default picture otherwise. The name
 * shows MyApplication.userName when MyApplication.isLogin is true, and a not-logged-in label
 * otherwise. Values are read once in onCreateView, so a login change shows only after the view is
 * rebuilt.
 */
package com.dalbelio.menu;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.util.MyApplication;

import java.io.File;

/**
 * @Description: 设置侧边栏布局显示
 */

public class SetFragment extends Fragment{
	/**
	 * 登录用户信息显示--头像、用户名
	 */
	public TextView tvUserName;
	public ImageView btnLogin;
	private Activity activity;
	
	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.set_layout, null,false);
		
		tvUserName = (TextView)view.findViewById(R.id.set_layout_state);
		btnLogin = (ImageView)view.findViewById(R.id.set_layout_login);
		// activity is set in onAttach, which runs before onCreateView, so getFilesDir can be
		// called here.
		if(new File(activity.getFilesDir() + "/" + MyApplication.uid + ".jpg").exists()){
			btnLogin.setImageBitmap(BitmapFactory.decodeFile(activity.getFilesDir() + "/" + MyApplication.uid + ".jpg"));
		}else{
			btnLogin.setImageResource(R.drawable.login_head_photo);
		}
		
		if(MyApplication.isLogin){
			tvUserName.setText(MyApplication.userName);
			// When logged in, the avatar file is decoded again if it exists; otherwise the
			// default head photo set in the else branch above is kept.
			if(new File(activity.getFilesDir() + "/" + MyApplication.uid + ".jpg").exists()){
				btnLogin.setImageBitmap(BitmapFactory.decodeFile(activity.getFilesDir() + "/" + MyApplication.uid + ".jpg"));
			}
		}else{
			tvUserName.setText("尚未登录");
		}
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
