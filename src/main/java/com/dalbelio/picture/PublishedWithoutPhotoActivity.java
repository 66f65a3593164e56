/*
 * Screen for posting a text-only message. The send control checks that the title and content are
 * non-empty, disables itself and issues a GET request. The reply comes back through refresh, which
 * re-enables the control, so a second tap is blocked until a reply arrives.
 */
package com.dalbelio.picture;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;
import com.dalbelio.widget.MyToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class PublishedWithoutPhotoActivity extends SubActivity implements IActivity{
	
	private TextView pwp_send_tv;
	private EditText as_title;
	private EditText as_content;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_message_send);
		init();
	}
	@Override
	public void init() {
		pwp_send_tv = (TextView) findViewById(R.id.pwp_send_tv);
		pwp_send_tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// An empty title shows a toast and sends nothing; the content is checked only
				// after the title passes.
				if (as_title.getText().toString() != null && !"".equals(as_title.getText().toString())) {
					if (as_content.getText().toString() != null && !"".equals(as_content.getText().toString())) {
						// Blocked here and re-enabled in refresh, so repeated taps cannot post the
						// same message twice while a request is pending.
						pwp_send_tv.setClickable(false);
						AjaxParams param=new AjaxParams();
						param.put("do", "message");
						param.put("uid", MyApplication.uid);
						// The current time in epoch milliseconds, sent as a decimal string.
						param.put("message_time", new Date().getTime()+"");//提交时间
						param.put("choose", "add");//提交类别
						param.put("title", as_title.getText().toString());
						param.put("desc", as_content.getText().toString());
						param.put("mobile", "android");//是否没有图片
						AfinalRequest.doGetRequest(getString(R.string.ip)+"appphone.jsp", param, 94, AfinalRequest.load_sign);//没有图片请求的接口
					}else {
						MyToast.showCustomToast(PublishedWithoutPhotoActivity.this, "内容不能为空", 0);
					}
				}else {
					MyToast.showCustomToast(PublishedWithoutPhotoActivity.this, "标题不能为空", 0);
				}
			}
		});
		// The fields are looked up after the listener is attached; this works because they are
		// only read when the control is tapped.
		as_title = (EditText) findViewById(R.id.as_title);
		as_content = (EditText) findViewById(R.id.as_content);
	}
	@Override
	public void refresh(Object... param) {
		// Re-enabled first so the user can retry after any reply, including a failed one.
		pwp_send_tv.setClickable(true);
		// The second argument is the reply payload; null leads to the load-failure toast.
		if(param[1]!=null){
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();

			// The reply is converted to a list of maps, and only the flag of the first entry
			// decides the outcome.
			temp_list = ReceiveJson.pageRefreshForLists(param[1]);//转换

			System.out.println("发送信息信息="+temp_list);
			// A flag of success closes the screen; any other value keeps the form filled so it can
			// be sent again.
			if("success".equals(temp_list.get(0).get("flag"))){
				pwp_send_tv.setClickable(true);
				finish();
			}else {
				Toast.makeText(this, "注册失败，请检查您的网络", 0).show();
			}
		}else{
			Toast.makeText(this, "数据加载失败，请检查您的网络", 0).show();
		}
	}
}
