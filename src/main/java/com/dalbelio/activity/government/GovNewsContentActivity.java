/*
 * Shows the full text of one government news item, chosen by the "id" extra. init loads the layout
 * and sends a detail GET request through AfinalRequest. The response comes back through refresh,
 * which fills the title and body from the first parsed record and converts full-width characters
 * in the body to half-width.
 */
package com.dalbelio.activity.government;

import android.os.Bundle;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.menu.BaseFragment;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.util.ReceiveJson;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class GovNewsContentActivity extends SubActivity implements IActivity {

	List<Map<String, Object>> new_contents;
	public static final int GOV_NEWS_CONTENT_TASK=0;
	private TextView title_tv;
	private TextView content_tv;
	
	public GovNewsContentActivity() {
		super(new BaseFragment());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
		MyApplication.initActivityRelativeLayout(this, R.layout.gov_news_content, R.id.gov_news_content_layout);
		// The id may carry a suffix after a dot; gov_news_content_search keeps only the part
		// before it.
		String new_id=getIntent().getStringExtra("id");
		gov_news_content_search(new_id);
		title_tv=(TextView) findViewById(R.id.news_title_tv);
		content_tv=(TextView) findViewById(R.id.news_content_tv);
	}

	/**
     * 全角转半角
     * @param input   源字符串
     * @return   半角字符串
     */
    public static String ToDBC(String input) {
             char[] c = input.toCharArray();     
             for (int i = 0; i < c.length; i++) {     
               if (c[i] == 12288) {     
                 c[i] = (char) 32;     
                 continue;
              }      
              if (c[i]> 65280&& c[i]< 65375)    
                 c[i] = (char) (c[i] - 65248);     
              }     
             return new String(c);     
  }
	
	@Override
	public void refresh(Object... param) {
		try {
			// param[1] carries the response body. Only the first record is shown, and an empty or
			// null result leaves both views unchanged.
			new_contents=ReceiveJson.pageRefresh(param[1]);
			if(new_contents!=null&&new_contents.size()>0){
				title_tv.setText(new_contents.get(0).get("egov_news_title").toString());
				content_tv.setText(ToDBC(new_contents.get(0).get("egov_news_desc").toString()));
			}
			// If an exception is thrown before this line, loadComplete is not called.
			SubActivity.loadComplete("政务动态");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void gov_news_content_search(String content_id){
		AjaxParams params=new AjaxParams();
		params.put("do", "egovnews");
		params.put("action", "detail");
		// The id is split on a literal dot and the first piece is kept, so "123.html" sends "123"
		// and an id with no dot is sent whole.
		params.put("id",content_id.split("\\.")[0]);
		params.put("mobile", "android");
		
		AfinalRequest.doGetRequest(getString(R.string.request_url), params, 1, AfinalRequest.load_sign);
	}

}
