/*
 * Shows and edits the signed-in user's profile, read from static fields on MyApplication. A photo
 * tap opens a dialog for gallery or camera. The picked image goes to a square crop, is saved under
 * the app's files directory and is stored in head_photo_path. The commit button sends the changed
 * gender, area and photo to the server. When the JSON reply handed to refresh has a success flag,
 * the head image is refreshed in every activity in MainService.allActivity and the screen closes.
 */
package com.dalbelio.activity.left;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.government.CertificatesListActivity;
import com.dalbelio.activity.publicservice.OrderActivity;
import com.dalbelio.services.MainService;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.BitmapUtils;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;

public class UserInfoActivity extends SubActivity implements IActivity{

	private Button commit_btn;
	private ImageView photo_img,sex_img,nickname_img,area_img;
	private EditText nickname_et,area_et;
	private TextView username_tv,phone_tv,point_tv;
	private Spinner sex_sp;
	/**
	 * Built when the instance is created, so the name uses MyApplication.uid as it is at that
	 * moment. The camera writes its full-size shot here, and the crop step then reads it back
	 * through Uri.fromFile.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getFileName()); 
	/**
	 * Stays null until setPictureToView saves a cropped photo; commit uses it to choose between
	 * the photo POST and the plain GET.
	 */
	private String head_photo_path;
	private AlertDialog dialog;
	/* 用来标识请求照相功能的activity */  
	public static final int PHOTO_REQUEST_TAKEPHOTO = 1;  
	/* 用来标识请求gallery的activity */  
	public static final int PHOTO_REQUEST_GALLERY = 2;  
	/* 用来标识请求裁剪图片后的activity */  
	public static final int PHOTO_REQUEST_CUT = 3; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	@Override
	public void init() {
		MyApplication.initActivityLinearLayout(this, R.layout.user_info,
				R.id.user_info_layout);
		photo_img = (ImageView) findViewById(R.id.user_photo_img);
		// This is the same internal path where setPictureToView saves crops, so a photo saved
		// earlier is shown again on later visits.
		if (new File(getFilesDir() + "/" + MyApplication.uid + ".jpg").exists()) {
			photo_img.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()
					+ "/" + MyApplication.uid + ".jpg"));
		} else {
			photo_img.setImageResource(R.drawable.login_head_photo);
		}
		System.out.println("have_personal_head="+MyApplication.have_personal_head);
		int have_personal_head = MyApplication.have_personal_head;
		photo_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				initDialog();
			}
		});
		sex_img = (ImageView) findViewById(R.id.sex_img);
		sex_sp = (Spinner) findViewById(R.id.sex_sp);
		String[] temp_arr = { "男", "女" };
		sex_sp.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_layout, R.id.spinner_layout_tv, temp_arr));
		// Spinner position is the stored sex code minus one: "1" selects index 0 and "2" selects
		// index 1. A non-numeric or null MyApplication.sex makes parseInt throw here.
		sex_sp.setSelection(Integer.parseInt(MyApplication.sex) - 1);
		area_img = (ImageView) findViewById(R.id.area_img);
		area_et = (EditText) findViewById(R.id.area_et);
		area_et.setText(MyApplication.area);
		username_tv = (TextView) findViewById(R.id.username_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		point_tv = (TextView) findViewById(R.id.point_tv);
		username_tv.setText(MyApplication.userName);
		point_tv.setText(MyApplication.credit);
		phone_tv.setText(MyApplication.userPhone);
		commit_btn = (Button) findViewById(R.id.commit_btn);
		commit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The spinner's two entries are non-empty, so the first test passes whenever
					// an item is selected; the toast branch is reached only when nothing is
					// selected, the area is empty and no photo is pending.
					if ((sex_sp.getSelectedItem() != null && !""
							.equals(sex_sp.getSelectedItem().toString()))
							|| (area_et.getText() != null && !""
									.equals(area_et.getText().toString()))
							|| (head_photo_path != null && !""
									.equals(head_photo_path))) {
						AjaxParams param = new AjaxParams();
						param.put("do", "update");
						if (sex_sp.getSelectedItem() != null
								&& !"".equals(sex_sp.getSelectedItem())) {
							// Maps back to the server's codes: position 0 sends "1" and position 1
							// sends "2". MyApplication.sex is updated at once, before any reply
							// arrives.
							if (sex_sp.getSelectedItemPosition() == 0) {
								param.put("sex", "1");
							} else if (sex_sp.getSelectedItemPosition() == 1) {
								param.put("sex", "2");
							}
							MyApplication.sex = (sex_sp.getSelectedItemPosition() + 1)
									+ "";
						}
						if (area_et.getText() != null
								&& !"".equals(area_et.getText().toString())) {
							// The area goes out as Base64 of its UTF-8 bytes; for example, "AB" is
							// sent as "QUI=". The local copy in MyApplication.area keeps the plain
							// text.
							param.put(
									"residecity",
									new String(new Base64()
											.encode(area_et.getText().toString()
													.getBytes("UTF-8"))));
							MyApplication.area = area_et.getText().toString();
						}
						if (head_photo_path != null
								&& !"".equals(head_photo_path)) {
							param.put("photo", new File(head_photo_path));
						}
						// uid and mobile are added on both request paths, whatever else changed.
						param.put("uid", MyApplication.uid);
						param.put("mobile", "android");
						// A pending photo forces a POST to appphotopost.jsp with the file
						// attached; otherwise the fields go by GET to appphone.jsp. Both calls
						// pass 57 and AfinalRequest.load_sign.
						if (head_photo_path != null
								&& !"".equals(head_photo_path)) {
							AfinalRequest
									.doPostRequest(
											getString(R.string.ip)
													+ "appphotopost.jsp",
											param, 57, AfinalRequest.load_sign);
						}else{
							AfinalRequest
							.doGetRequest(
									getString(R.string.ip)
											+ "appphone.jsp",
									param, 57, AfinalRequest.load_sign);
						}

						
					} else {
						MyToast.showCustomToast(UserInfoActivity.this, "请先修改信息",
								Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		title_tv.setText("我的账号");
	}

	private void initDialog() {
		// A new Dialog is built on each photo tap, and this local variable hides the dialog field.
		// startActivityForResult inside it resolves to the enclosing activity, so the results
		// arrive in onActivityResult below.
		final Dialog dialog = new Dialog(UserInfoActivity.this,R.style.dialog){
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.pop_menu);
				TextView title_tv = (TextView) findViewById(R.id.pop_title_tv);
				title_tv.setText("头像设置");
				TextView tv = (TextView) findViewById(R.id.pop_content_tv);
				tv.setText("请选择设置头像的方式");
				tv.setTextColor(getResources().getColor(R.color.orange));
				Button button_left = (Button) findViewById(R.id.button_left);
				button_left.setText("相册");
				button_left.setTextColor(getResources().getColor(R.color.orange));
				button_left.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The gallery returns the chosen image's content URI in the result
						// intent's data.
						Intent intent = new Intent(Intent.ACTION_PICK, null);  
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY); 
						dismiss();
					}
					
				});
				Button button_right = (Button) findViewById(R.id.button_right);
				button_right.setText("相机");
				button_right.setTextColor(getResources().getColor(R.color.orange));
				button_right.setOnClickListener(new View.OnClickListener(){

					
					@Override
					public void onClick(View v) {
						 // Because EXTRA_OUTPUT points the camera at tempFile, the result intent
						 // may carry no data, which is why the TAKEPHOTO case checks resultCode
						 // rather than data.
						 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				           
                         // 指定调用相机拍照后照片的储存路径  
                         intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));  
                         startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);  
                         dismiss();
					}
					
				});
			}
		};
		dialog.show();
	}

	@Override
	public void refresh(Object... param) {
		// Only the second argument is read. It is parsed as a JSON array, and the "flag" of its
		// first object decides success.
		if (param[1] != null) {
			try {
				JSONArray array = new JSONArray(param[1] + "");
				if ("success".equals(array.getJSONObject(0).getString("flag"))) {
					MyToast.showCustomToast(this,
							getString(R.string.warn_change_info_success),
							Toast.LENGTH_LONG);
					// On success the head image is refreshed in the side menus before this screen
					// closes.
					BitmapUtils.downloadHead(this);
					// Every registered activity must be a SubActivity, or the cast throws and the
					// rest of the loop and finish are skipped inside the catch.
					for (Activity a : MainService.allActivity) {
						((SubActivity) a).setHead();
					}
					
					finish();
				} else {
					MyToast.showCustomToast(this,
							getString(R.string.warn_change_info_wrong),
							Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 * @param uri
	 * @param size
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks a crop activity for a 1:1 region scaled to size by size (150 by 150 from
		// onActivityResult). With return-data set, the bitmap comes back in the result extras
		// under "data" rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	private String getFileName(){
		return MyApplication.uid+".jpg";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Each case starts the next step of the chain: camera or gallery leads to the crop, and
		// the crop leads to setPictureToView. The gallery and crop cases test only for non-null
		// data, not resultCode.
		case PHOTO_REQUEST_TAKEPHOTO:
			if (resultCode == Activity.RESULT_OK)
				startPhotoZoom(Uri.fromFile(tempFile), 150);
			break;

		case PHOTO_REQUEST_GALLERY:
			if (data != null)
				startPhotoZoom(data.getData(), 150);
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null)
				setPictureToView(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setPictureToView(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The crop's bitmap is shown right away, before it is saved or sent.
			Bitmap photo = bundle.getParcelable("data");
			photo_img.setImageBitmap(photo);
			try {
				// The bitmap is saved first so the side menus can decode it from the file.
				// head_photo_path is set only after the save succeeds, and only then does commit
				// send the photo.
				saveImage(photo, getFilesDir() + "/" + MyApplication.uid
						+ ".jpg");
				for (Activity a : MainService.allActivity) {
					((SubActivity) a).setHead();
				}
				head_photo_path = getFilesDir() + "/" + MyApplication.uid
						+ ".jpg";
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void saveImage(Bitmap bmp, String filePath)
			throws FileNotFoundException {
		// Any old file at the path is deleted first, then the bitmap is written as JPEG at quality
		// 100. The FileOutputStream constructor is the call that can throw FileNotFoundException
		// to the caller.
		File file = new File(filePath);
		if (file.exists()) {
			// 如果已存在,删除旧文件
			file.delete();
		}
		OutputStream os = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void userinfo_click(View v){
		// Dispatches on the clicked row's id. The area and sex rows enable their input and give it
		// focus, and the other rows open their own screens.
		switch(v.getId()){
		case R.id.area_layout:
			area_et.setEnabled(true);
			area_et.setFocusable(true);
			area_et.setFocusableInTouchMode(true);
			area_et.requestFocus();
			break;
		case R.id.sex_layout:
			sex_sp.setEnabled(true);
			sex_sp.setFocusable(true);
			sex_sp.setFocusableInTouchMode(true);
			sex_sp.requestFocus();
			break;
		case R.id.certificate_layout:
			Intent intent = new Intent(this,CertificatesListActivity.class);
			startActivity(intent);
			break;
		case R.id.order_layout:
			Intent intent_order = new Intent(this,OrderActivity.class);
			startActivity(intent_order);
			break;
		case R.id.userinfo_bind_phone_layout:
			Intent intent_bind = new Intent(this,BindPhoneActivity.class);
			startActivity(intent_bind);
			break;
		case R.id.userinfo_change_pwd_layout:
			Intent intent_changepassword = new Intent(this,ChangePasswordActivity.class);
			startActivity(intent_changepassword);
			break;
		}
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
