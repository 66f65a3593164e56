/*
 * Collects an identity card number for a housing fund lookup in one of two regions and opens
 * GovFundMainActivity with the region code and number as extras. onCreate runs init first, which
 * loads the layout, finds both input and button pairs and attaches their checks, then
 * createTabHost, which builds two custom tab labels on the layout's TabHost. Both click handlers
 * follow the same steps: empty input warns, a length other than 15 or 18 warns, otherwise the next
 * screen starts. The tab change listener keeps the selected tab's label orange and the other
 * black.
 */
package com.dalbelio.activity.government;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.IActivity;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;

/**
 * The YC and ZZQ fields and buttons are paired; each button reads only its own EditText and sends
 * its own "spcode" value.
 */
public class GovFundSearchActivity extends SubActivity implements IActivity {

	private EditText etIdCardYC;
	private EditText etIdCardZZQ;
	private Button btnSearchYC;
	private Button btnSearchZZQ;
	
	TabHost mTabHost;
	//选项卡的标签
	TextView text0;  
	TextView text1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		createTabHost(savedInstanceState);
	}

	@Override
	public void init() {
		super.initRightMenu();
		MyApplication.initActivityLinearLayout(this, R.layout.fund_main_layout, R.id.fund_main_layout_linearlayout);
		getSlidingMenu().setTouchModeAbove(2);
		etIdCardYC = (EditText)findViewById(R.id.fund_search_idcard_yc);
		etIdCardZZQ = (EditText)findViewById(R.id.fund_search_idcard_zzq);
		btnSearchYC = (Button)findViewById(R.id.fund_search_submit_yc);
		btnSearchZZQ = (Button)findViewById(R.id.fund_search_submit_zzq);
		btnSearchYC.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only the length is checked, not the characters, and nothing is trimmed. An empty
				// field gives the no-idcard warning, while "   " (three spaces) passes this test
				// and fails the length test below.
				if("".equals(etIdCardYC.getText().toString())){
					MyToast.showCustomToast(GovFundSearchActivity.this, getString(R.string.warn_no_idcard), Toast.LENGTH_SHORT);
				}else if(etIdCardYC.getText().toString().length()!=18 && etIdCardYC.getText().toString().length()!=15){
					MyToast.showCustomToast(GovFundSearchActivity.this, getString(R.string.warn_idcard_format_err), Toast.LENGTH_SHORT);
				}else{
					Intent intent = new Intent();
					intent.setClass(GovFundSearchActivity.this, GovFundMainActivity.class);
					// The receiving activity tells the two regions apart by this "spcode" extra,
					// "yc" here and "zzq" in the second handler.
					intent.putExtra("spcode", "yc");
					intent.putExtra("idcard", etIdCardYC.getText().toString());
					startActivity(intent);
				}
			}
			
		});
		btnSearchZZQ.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if("".equals(etIdCardZZQ.getText().toString())){
					MyToast.showCustomToast(GovFundSearchActivity.this, getString(R.string.warn_no_idcard), Toast.LENGTH_SHORT);
				}else if(etIdCardZZQ.getText().toString().length()!=18 && etIdCardZZQ.getText().toString().length()!=15){
					MyToast.showCustomToast(GovFundSearchActivity.this, getString(R.string.warn_idcard_format_err), Toast.LENGTH_SHORT);
				}else{
					Intent intent = new Intent();
					intent.setClass(GovFundSearchActivity.this, GovFundMainActivity.class);
					intent.putExtra("spcode", "zzq");
					intent.putExtra("idcard", etIdCardZZQ.getText().toString());
					startActivity(intent);
				}
			}
			
		});
		// The title is set after the layout is loaded, so the view it refers to already exists.
		title_tv.setText("公积金查询");
	}
	
	private void createTabHost(Bundle savedInstanceState) {
		mTabHost = (TabHost)findViewById(R.id.tp_search_tabhost);
		mTabHost.setup();
		
		// The LocalActivityManager is created with the saved state and dispatched to before it is
		// passed to setup. The tabs themselves use view ids from this layout, not activities.
		LocalActivityManager mLocalActivityManager = new LocalActivityManager(this, false);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		mTabHost.setup(mLocalActivityManager);

		//自定义选项卡，如果不自定义，系统将采用默认的样式
		//第一个选项卡
		View tab1 = LayoutInflater.from(this).inflate(R.layout.mytab, null);
		text0 = (TextView)tab1.findViewById(R.id.tab_label);
		text0.setText("宁夏回族自治区住房公积金管理中心");
		// The first label starts orange because tab 0 is made current below. This matches what the
		// change listener would give if it fired for "tp_tab1".
		text0.setTextColor(Color.rgb(246, 129, 69));
		
		//第二个选项卡
		View tab2 = LayoutInflater.from(this).inflate(R.layout.mytab, null);
		text1 = (TextView)tab2.findViewById(R.id.tab_label);
		text1.setText("银川市住房公积金管理中心");

		mTabHost.addTab(mTabHost.newTabSpec("tp_tab1")
        		.setIndicator(tab1)
                .setContent(R.id.tp_tab1));
		mTabHost.addTab(mTabHost.newTabSpec("tp_tab2")
                .setIndicator(tab2)
                .setContent(R.id.tp_tab2));
		
		//设置默认的选项卡
		mTabHost.setCurrentTab(0);
		mTabHost.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
			}
			
		});
		
		// 切换选项卡时更新标签颜色
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Any id other than "tp_tab1" highlights the second label. This is correct only
				// while exactly these two tabs exist.
				if(tabId.equals("tp_tab1")){
					text0.setTextColor(Color.rgb(246, 129, 69));
					text1.setTextColor(Color.BLACK);
				}else{
					text1.setTextColor(Color.rgb(246, 129, 69));
					text0.setTextColor(Color.BLACK);
				}
			}
		});
		
	}
	
	/**
	 * Nothing is loaded from the network here, so there is no response to handle.
	 */
	@Override
	public void refresh(Object... param) {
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
