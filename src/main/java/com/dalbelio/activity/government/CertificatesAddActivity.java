/*
 * Collects an applicant's name, ID number, email, phone, a chosen department and an optional
 * cropped photo, checks them, and posts them to the server as a certificate application. On
 * creation it builds the form, requests the department list (request code 52) and starts location
 * lookups. The location callback stops lookups once an address arrives and may preselect a
 * department. A photo goes from the dialog to the camera or gallery, then to cropping, then is
 * saved as a JPEG in internal storage and recorded in photoPath. Submitting posts with request
 * code 51, and refresh handles both kinds of server reply, clearing the in-flight flag on each.
 */
package com.dalbelio.activity.government;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.filechoose.FileChooserActivity;
import com.dalbelio.widget.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CertificatesAddActivity extends SubActivity implements IActivity {
	/** 请求码，相机 */
	public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	/** 请求码，相册 */
	public static final int PHOTO_REQUEST_GALLERY = 2;
	/** 裁剪 */
	public static final int PHOTO_REQUEST_CUT = 3;
	/*** 系统及自定义组件 */
	private TextView filechoose_tv;
	private Button upload_btn, ca_submit;
	private EditText ca_name_et, ca_num_et, ca_email_et, ca_phone_et;
	private AlertDialog dialog;
	/** 文件选择控件 */
	private Intent fileChooserIntent;
	/** 导入照片 */
	@SuppressWarnings("unused")
	public static final String EXTRA_FILE_CHOOSER = "file_chooser";
	/**
	 * photoName names both the camera output file and the saved crop. photoPath stays empty until
	 * a crop is saved, and submit attaches a photo only when it is non-empty. Field initializers
	 * run in declaration order, so this "" is assigned before tempFile's initializer calls
	 * getFileName and overwrites photoName; declaring tempFile first would reset photoName to
	 * empty afterwards.
	 */
	private String photoPath = "", photoName = "";
	/** 标识位是否正在执行请求 */
	private boolean is_tasking = false;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private String addr;
	private Spinner dept_sp;
	private final static int REQUEST_CODE = 1;
	/**
	 * Holds department names filtered to the current area by refresh. Spinner positions index
	 * straight into this list, so it must match the adapter's contents.
	 */
	private List<String> dept_list = new ArrayList<String>();
	/** 拍照的照片存储位置（须在photoName初始化之后创建） */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getFileName());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initAddress();
		// The client is created after init and initAddress, so dept_sp and dept_list already exist
		// when the listener uses them.
		mLocationClient = new LocationClient(this);
		// 通过LocationClientOption设置LocationClient相关参数
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
		// 开启定位
		mLocationClient.start();
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and lookups keep running.
			if (location == null) {
				return;
			}
			addr = location.getAddrStr();
			// Only a non-empty address stops the client. If the department list has not loaded yet
			// at that moment, nothing is preselected for this address.
			if (!(addr == null || "".equals(addr))) {
				// 取消获取位置
				mLocationClient.stop();
				if (dept_list.size() > 0) {
					for (int i = 0; i < dept_list.size(); i++) {
						// 截取部门中文与地地址匹配
						String temp_str = dept_list.get(i)
								.substring(
										0,
										dept_list.get(i).indexOf(""));
						// The length check keeps substring(13) from throwing on short addresses;
						// later matches overwrite earlier ones, so the last matching department
						// stays selected.
						if (addr.length() >= 13 && addr.substring(13).equals(temp_str)) {
							dept_sp.setSelection(i);
						}
					}
				}

			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocationClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void init() {
		// Inflates the form into the shared container first; the findViewById calls below depend
		// on it.
		MyApplication.initActivityLinearLayout(this,
				R.layout.certificatesdeal_add,
				R.id.certificatesdeal_add_linearlayout);

		ca_name_et = (EditText) findViewById(R.id.ca_name_et);
		ca_num_et = (EditText) findViewById(R.id.ca_num_et);
		ca_email_et = (EditText) findViewById(R.id.ca_email_et);
		ca_phone_et = (EditText) findViewById(R.id.ca_phone_et);
		upload_btn = (Button) findViewById(R.id.upload_btn);
		fileChooserIntent = new Intent(this, FileChooserActivity.class);
		filechoose_tv = (TextView) findViewById(R.id.filechoose_tv);
		ca_submit = (Button) findViewById(R.id.ca_submit);
		// Checks run in a fixed order and stop at the first failure, each with its own toast:
		// phone, then email, then ID card, then empty name or ID.
		ca_submit.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			public void onClick(View v) {
				try {
					// 验证手机号码
					Pattern p_phone = Pattern
							.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
					Matcher m_phone = p_phone.matcher(ca_phone_et.getText()
							.toString());
					if (!m_phone.matches()) {
						MyToast.showCustomToast(CertificatesAddActivity.this,
								getString(R.string.warn_phone_format_err),
								0);
					} else {
						// 验证邮箱
						Pattern p_email = Pattern
								.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
						Matcher m_email = p_email.matcher(ca_email_et.getText()
								.toString());
						// An empty email also fails this pattern because it needs an "@", so the
						// later non-empty checks on email and phone always pass.
						if (!m_email.matches()) {
							MyToast.showCustomToast(
									CertificatesAddActivity.this,
									getString(R.string.warn_email_format_err),
									0);
						} else if (!MyApplication.checkIDCard(ca_num_et.getText().toString())) {
							MyToast.showCustomToast(
									CertificatesAddActivity.this,
									getString(R.string.warn_idcard_format_err),
									0);

						} else if (ca_name_et.getText().toString() == null
								|| "".equals(ca_name_et.getText().toString())
								|| ca_num_et.getText().toString() == null
								|| "".equals(ca_num_et.getText().toString())) {
							MyToast.showCustomToast(
									CertificatesAddActivity.this,
									getString(R.string.warn_user_pwd_empty),
									0);
						} else {
							AjaxParams params = new AjaxParams();
							// A second tap while a request is in flight only shows the uploading
							// toast.
							if (!is_tasking) {
								is_tasking = true;
								params.put("do",
										"certificates_add");
								// 上传图片
								if (photoPath != null
										&& !"".equals(photoPath)) {
									try {
										// If the file is missing, the exception is printed and the
										// form is sent without a photo.
										params.put("photo", new File(photoPath));
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}
								}
								params.put("mobile", "android");
								params.put("type",
										getIntent().getStringExtra("type"));
								params.put("proid",
										getIntent().getStringExtra("proid"));
								params.put("uid", MyApplication.uid);
								params.put("name", ca_name_et.getText()
										.toString());
								params.put("idcode", ca_num_et.getText()
										.toString());
								// 中文转base64
								String straddress = new String(
										dept_list.get(
												dept_sp
														.getSelectedItemPosition())
												.getBytes(), "UTF-8");
								// The selected department name is sent Base64-encoded as
								// "address". If nothing is selected the position is -1, get
								// throws, and the outer catch clears is_tasking so the user can
								// retry.
								byte[] t_addr = straddress.getBytes("UTF-8");
								Base64 b64 = new Base64();
								String map_base64 = new String(b64.encode(t_addr));
								
								params.put("address", map_base64);
								if (ca_email_et.getText().toString() != null
										&& !"".equals(ca_email_et.getText()
												.toString())) {
									params.put("email", ca_email_et.getText()
											.toString());
								}
								if (ca_phone_et.getText().toString() != null
										&& !"".equals(ca_phone_et.getText()
												.toString())) {
									params.put("phone", ca_phone_et.getText()
											.toString());
								}
								String url;
								// With a photo the request goes to apppost.jsp, otherwise to
								// appphone.jsp. Both use request code 51, so refresh handles
								// either reply the same way.
								if (photoPath != null
										&& !"".equals(photoPath)) {
									url = getString(R.string.ip)
											+ "apppost.jsp";
									AfinalRequest.doPostRequest(
											url,
											params,
											51,
											getString(R.string.uploading));
								} else {
									url = getString(R.string.ip)
											+ "appphone.jsp";
									AfinalRequest.doPostRequest(
											url,
											params,
											51,
											getString(R.string.uploading));
								}
							} else {
								MyToast.showCustomToast(
										CertificatesAddActivity.this,
										getString(R.string.uploading),
										0);
							}
						}
					}
				} catch (Exception e) {
					// Any exception after the flag was set, such as a bad department index, clears
					// it so the button works again.
					is_tasking = false;
					e.printStackTrace();
				}
			}
		});
		upload_btn = (Button) findViewById(R.id.upload_btn);
		upload_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 判断SD卡是否插入
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					initDialog();
				} else {
					MyToast.showCustomToast(CertificatesAddActivity.this,
							getString(R.string.warn_no_sdcard), 0);
				}
			}
		});

	}

	/**
	 * 初始化部门选择组件
	 */
	private void initAddress() {
		dept_sp = (Spinner) findViewById(R.id.dept_sp);
		// The department request is asynchronous; the spinner stays empty until refresh receives
		// code 52 and sets its adapter.
		searchDept();
		dept_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 获取部门
	 */
	private void searchDept() {
		AjaxParams param = new AjaxParams();
		param.put("do", "dept");
		param.put("mobile", "android");
		AfinalRequest.doGetRequest(
				getString(R.string.ip) + "appphone.jsp", param,
				52, AfinalRequest.load_sign);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(Object... param) {
		title_tv.setText("证件办理");
		// Cleared on every reply, including the department list, since only one submit can be in
		// flight.
		is_tasking = false;
		try {
			// 提交结果
			if (51 == Integer.parseInt(param[0]
					.toString())) {
				if (param[1] != null) {
					// The submit reply is a JSON array whose first object carries "flag". Only
					// "update_success" counts as success; it opens the list screen and finishes
					// this one, so back does not return to the filled form.
					JSONObject obj1 = new JSONArray("" + param[1])
							.getJSONObject(0);
					if (obj1.getString("flag") != null
							&& "update_success".equals(obj1.getString("flag"))) {
						MyToast.showCustomToast(CertificatesAddActivity.this,
								getString(R.string.uploading_success),
								1);
						// 转向证件列表
						Intent intent = new Intent();
						intent.setClass(CertificatesAddActivity.this,
								CertificatesListActivity.class);
						startActivity(intent);
						finish();
					} else {
						MyToast.showCustomToast(CertificatesAddActivity.this,
								getString(R.string.uploading_fault),
								1);
					}
				}
			} else if (52 == Integer.parseInt(param[0]
					.toString())) {
				if (param[1] != null && !"".equals(param[1])) {
					Gson gson = new Gson();
					Type listType = new TypeToken<List<Map<String, String>>>() {
					}.getType();
					List<Map<String, String>> temp_list = gson.fromJson(
							param[1].toString(), listType);
					dept_list.clear();
					if (temp_list.size() > 0) {
						for (Map<String, String> temp_map : temp_list) {
							// Keeps only departments whose dept_area equals the app's current
							// area, in server order; for example, of three entries where two
							// match, the spinner shows those two.
							if (temp_map.get("dept_area") != null
									&& !"".equals(temp_map.get("dept_area"))
									&& temp_map.get("dept_area").equals(
											MyApplication.title_area)) {
								dept_list.add(temp_map.get("dept_name"));
							}
						}
					}
					// A new adapter is built on each reply, replacing whatever the spinner showed.
					ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
							R.layout.spinner_layout, R.id.spinner_layout_tv,
							dept_list);
					dept_sp.setAdapter(aa);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹窗头像设置
	 */
	private void initDialog() {
		// The content is built in onCreate, which runs when show is called; each button launches
		// its activity and then dismisses the dialog.
		Dialog dialog = new Dialog(this, R.style.dialog) {
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.pop_menu);
				TextView pop_title_tv = (TextView) findViewById(R.id.pop_title_tv);
				pop_title_tv.setText("头像设置");
				TextView pop_content_tv = (TextView) findViewById(R.id.pop_content_tv);
				pop_content_tv.setText("请选择设置头像的方式");
				pop_content_tv.setTextColor(getResources().getColor(
						R.color.orange));
				Button button_left = (Button) findViewById(R.id.button_left);
				button_left.setText("相册");
				button_left.setTextColor(getResources().getColor(
						R.color.orange));
				button_left.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A gallery pick comes back as a Uri in data, which onActivityResult
						// passes on to cropping.
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
						dismiss();
					}
				});
				Button button_right = (Button) findViewById(R.id.button_right);
				button_right.setText("相机");
				button_right.setTextColor(getResources().getColor(
						R.color.orange));
				button_right.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定调用相机拍照后照片的储存路径
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(tempFile));
						// The camera writes the image to tempFile rather than returning it, so
						// onActivityResult crops tempFile instead of reading the result intent.
						startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
						dismiss();
					}
				});
			}
		};
		dialog.show();
	}

	/**
	 * 使用当前系统时间作为文件名
	 * 
	 * @return 文件名
	 */
	private String getFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The name is uid + "IMG" + a 14-digit timestamp + ".jpg", with hours on a 12-hour clock.
		// Setting photoName here is how tempFile's initializer fills it.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'yyyyMMddhhmmss");
		photoName = MyApplication.uid + dateFormat.format(date) + ".jpg";
		return photoName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			// The camera result is used only on RESULT_OK because a cancelled capture leaves
			// nothing new in tempFile; gallery and crop results are accepted whenever data is
			// non-null.
			if (resultCode == RESULT_OK)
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

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPictureToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			try {
				// Saves to internal storage under photoName. photoPath is set only after the save
				// succeeds, so a failed save keeps the previous path.
				saveImage(photo, getFilesDir() + "/" + photoName);
				photoPath = getFilesDir() + "/" + photoName;
				// For example, a 150×150 bitmap at 4 bytes per pixel is 90000 bytes, shown as 87kb
				// after integer division.
				filechoose_tv.setText("照片大小为:"
						+ (getBitmapsize(photo) / 1024) + "kb");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks a crop activity for a square size×size result returned inline as a Bitmap under
		// "data" (return-data true), which setPictureToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 指定照片的类型路径
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@SuppressWarnings("deprecation")
	public long getBitmapsize(Bitmap bitmap) {
		// 获取bitmap对象实际的字节大小
		// Api>=12
		if (Build.VERSION.SDK_INT >= 12) {
			return bitmap.getByteCount();
		} else {
			// 在低版本中用一行的字节x高度
			return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
		}
	}

	private void saveImage(Bitmap bmp, String filePath)
			throws FileNotFoundException {
		File file = new File(filePath);
		// Removes an existing file with the same name so the new JPEG replaces it; the JPEG is
		// written at maximum quality.
		if (file.exists()) {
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
}
