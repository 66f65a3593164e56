/*
 * Shows a paged message board and lets the user post messages and reply to them. onResume runs
 * init each time; init requests the current page under code 93 and wires the views. refresh gets a
 * request code in param[0] and a response in param[1]; each 93 response replaces the whole list
 * and the adapter is rebuilt. Scrolling to the bottom of a full page raises page and requests
 * again, guarded by is_load_data_or_not. bbs_click records the tapped message's position and
 * message_id, and sending then appends the reply locally and posts it under code 97.
 */
package com.dalbelio.activity.left;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.adapter.CommonAdapter;
import com.dalbelio.model.NeighboursBbsOneModel;
import com.dalbelio.picture.Bimp;
import com.dalbelio.picture.PublishedWithoutPhotoActivity;
import com.dalbelio.picture.TestPicActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.AndroidBug5497Workaround;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.MyLayout;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class NeighboursBbsListActivity extends SubActivity implements IActivity {

	private ProgressBar title_progress ;
	private TextView tv_title ;
	
	private MyLayout layout;

	/**
	 * Static, so it outlives this activity; onDestroy nulls it only when it still refers to this
	 * instance's view.
	 */
	public static  RelativeLayout comment_input_layout;
	private ImageView bbs_add,iv_back_icon;
	private ListView bbs_list;//列表内容主体
	private LinearLayout list_below_layout;
	private EditText comment_input_et;
	private Button comment_input_btn;
	
	private int page=1;//默认第一页
	/**
	 * Set to 1 when a next-page request starts and reset to 0 by any code-93 response, with or
	 * without a body, so only one page load runs at a time.
	 */
	private int is_load_data_or_not=0;//是否正在加载更多  0为还没有加载，1为正在加载更多
	
	private List<Map<String,Object>> bbs_content_list = new ArrayList<Map<String,Object>>();//列表所有数据
	private CommonAdapter adapter;
	
	private int click_position;//用户要进行评论的position
	private String message_id;//传递给后台的父id，用来添加评论所对应的
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(  
				    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighbours_bbs_list);
		title_progress = (ProgressBar)findViewById(R.id.title_progress);
		tv_title = (TextView)findViewById(R.id.tv_title);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// init runs on every resume, so coming back from a posting screen reloads the current page
		// and rebinds all listeners.
		init();
		// The adapter exists whenever the list has rows, because the list is only replaced in the
		// code-93 branch that also creates the adapter.
		if(bbs_content_list.size()>0){
			adapter.notifyDataSetInvalidated();
			bbs_list.setSelection(0);
		}
	}
	
	@Override
	public void init() {
		
		bbsListSearch(page+"");
		bbs_add=(ImageView)findViewById(R.id.bbs_add);
		tv_title.setText("信息板");
		title_progress.setVisibility(View.INVISIBLE);
		bbs_add.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Intent intent=new Intent();
				intent.setClass(NeighboursBbsListActivity.this, PublishedWithoutPhotoActivity.class);
				NeighboursBbsListActivity.this.startActivity(intent);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		
		bbs_add.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Picture posting needs mounted external storage. Bimp's shared fields are reset
				// before the picture screen starts, so an earlier selection does not carry over.
				if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
					Intent intent=new Intent();
					intent.setClass(NeighboursBbsListActivity.this, TestPicActivity.class);
					Bimp.max = 0;
					Bimp.drr.clear();
					Bimp.bmp.clear();
					NeighboursBbsListActivity.this.startActivity(intent);
				}else{
					MyToast.showCustomToast(NeighboursBbsListActivity.this, "找不到存储", Toast.LENGTH_SHORT);
				}				
			}
			
		});		
		
		bbs_list=(ListView)findViewById(R.id.bbs_list);
		bbs_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 is the idle state, so the check runs once scrolling stops.
				if(scrollState==0){
					// More is loaded only when the list holds a nonzero multiple of 20 rows: 40
					// rows triggers a load, while 35, a short last page, does not.
					if(bbs_content_list.size()>=20&&(bbs_content_list.size()%20)==0){
						System.out.println("数量大于20");
						if((view.getLastVisiblePosition())==(view.getCount()-1)){//最后可见项为列表最后一项，说明滚动到底了。
							if(is_load_data_or_not==0){
								is_load_data_or_not=1;
								list_below_layout.setVisibility(View.VISIBLE);
								bbsListSearch(String.valueOf(++page));
							}else{
								MyToast.showCustomToast(getApplicationContext(), "正在加载更多，请稍候", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
			}
		});
		iv_back_icon=(ImageView)findViewById(R.id.iv_back_icon);
		iv_back_icon.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		comment_input_layout=(RelativeLayout)findViewById(R.id.comment_input_layout);
		list_below_layout=(LinearLayout)findViewById(R.id.list_below_layout);
		comment_input_et=(EditText)findViewById(R.id.comment_input_et);
		comment_input_btn=(Button)findViewById(R.id.comment_input_btn);
		comment_input_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// "".endsWith(s) is true only when s is empty, so this branch runs only when text
				// was typed.
				if(comment_input_et.getText().toString()!=null&&!"".endsWith(comment_input_et.getText().toString())){
					
					Map<String, Object> temp_map=new HashMap<String, Object>();
					temp_map.put("reply_name", MyApplication.neighbours_name);
					temp_map.put("reply_desc", comment_input_et.getText().toString());
					
					((List<Object>)bbs_content_list.get(click_position).get("reply")).add(temp_map);
					adapter.notifyDataSetChanged();
					closeKeyboard();
					
					AjaxParams param=new AjaxParams();
					param.put("do", "message");
					param.put("choose", "reply");
					param.put("uid", MyApplication.uid);
					param.put("message_id", message_id);
					param.put("name", MyApplication.neighbours_name);
					// The text is read here, before the field is cleared after the request.
					param.put("desc", comment_input_et.getText().toString());
					param.put("mobile", "android");
					AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 97, AfinalRequest.load_sign);
					
					comment_input_et.setText("");
				}
			}
		});		
	}

	@Override
	public void refresh(Object... param) {
		super.refresh(param);
		
		// Every response, whatever its code, restores the title and hides the progress bar that
		// bbsListSearch showed.
		tv_title.setText("信息板");
		title_progress.setVisibility(View.INVISIBLE);
		
		try { 
			
			if(param[1]!=null){
				if(93==Integer.parseInt(param[0].toString())){
					
					is_load_data_or_not=0;
					list_below_layout.setVisibility(View.GONE);
					
					List<Map<String,Object>> bbs_temp_list=new ArrayList<Map<String,Object>>();
					bbs_temp_list=ReceiveJson.pageRefresh_listmap(param[1]);
					// The parsed response replaces the list instead of being appended to it.
					bbs_content_list=bbs_temp_list;
					
					NeighboursBbsOneModel model=new NeighboursBbsOneModel(this,bbs_content_list);
					adapter=new CommonAdapter(model);
					adapter.setLayout_Name(R.layout.neighbours_bbs_one);
					adapter.HolderModel(model);
					bbs_list.setAdapter(adapter);
					
					// The position after a reload depends on size. Above 20 rows it jumps to the
					// first row of the current page, so page 3 selects row 40. 1 to 9 rows select
					// row 0. 10 to 20 rows keep the default position, and 0 rows shows a hint
					// toast.
					if(bbs_content_list.size()>20){//数量超过20
						bbs_list.setSelection((page-1)*20);
						adapter.notifyDataSetChanged();
					}else if(bbs_content_list.size()>0&&bbs_content_list.size()<10){
						bbs_list.setSelection(0);//排第1个
					}else if(bbs_content_list.size()==0){//数量为0的情况
						MyToast.showCustomToast(this, "小区信息板还是空的哦，快点击右上角相机图标，发送第一条消息吧", Toast.LENGTH_LONG);
					}
				}else if(97==Integer.parseInt(param[0].toString())){
					System.out.println("添加评论返回值="+param[1]);
				}
				
			}else{
				// A null response still ends a page load so that another one can start.
				if(93==Integer.parseInt(param[0].toString())){
					is_load_data_or_not=0;
					list_below_layout.setVisibility(View.GONE);
				}
				MyToast.showCustomToast(this, "查询失败，请检查您的网络", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.showCustomToast(this, "数据解析失败，请稍后重试", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 给评论按钮绑定事件，点击后，弹出评论输入框
	 */
	public void bbs_click(View v){
		// The view's tag holds the message's list position as text; message_id is kept for the
		// reply request.
		click_position=Integer.parseInt(v.getTag().toString());
		message_id=bbs_content_list.get(click_position).get("message_id").toString();
		
		showKeyboard();//弹出输入法及用户输入的内容区
		comment_input_et.setFocusable(true);
		comment_input_et.setFocusableInTouchMode(true);
		comment_input_et.requestFocus();
	    comment_input_et.requestFocusFromTouch();
	    
	    // Paired with leaveActivity in onDestroy.
	    AndroidBug5497Workaround.assistActivity(this);
	}
	
	
	/**
	 * Assigned by showKeyboard; closeKeyboard uses it, so sending a reply expects bbs_click to
	 * have run first.
	 */
	InputMethodManager imm;
	private void showKeyboard() {
			
			imm = (InputMethodManager) comment_input_et.getContext()
					.getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current visibility instead of setting a fixed
			// state.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	
	private void closeKeyboard() {
		
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back press reaches super and hides the input area. Back keys, including
		// repeats, are consumed; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			super.onKeyDown(keyCode, event);
			comment_input_layout.setVisibility(View.GONE);
   		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("bbs onDestroy");
		AndroidBug5497Workaround.leaveActivity();
		comment_input_layout.clearFocus();
		// Another instance may have stored its own layout in the static field; only this
		// activity's reference is cleared.
		if(comment_input_layout==findViewById(R.id.comment_input_layout)) comment_input_layout=null;
	}
	
	/**
	 * The page number is sent as text; the response arrives in refresh under code 93.
	 */
	private void bbsListSearch(String page){
		tv_title.setText("努力加载中...");
		title_progress.setVisibility(View.VISIBLE);
		
		AjaxParams param = new AjaxParams();
		
		param.put("do", "message");
    	param.put("choose", "see");
    	param.put("page", page);
    	param.put("uid", MyApplication.uid);
    	param.put("mobile", "android");
    	
    	AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 93, AfinalRequest.load_sign);
	}
}
