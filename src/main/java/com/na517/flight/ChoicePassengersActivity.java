/*
 * Shows the passengers passed under "passengerLists", lets the user toggle each one's selected
 * flag, and keeps a count of selected adults and children. In onCreate it starts the application's
 * SMS sync task on a new thread, asks the base class to show the import guide, and builds styled
 * promotional text from stored statistics, using fixed fallback figures. The same loading runs in
 * onCreate and onNewIntent, so a reused instance refreshes with the new list. When the guide
 * returns with "Try" set, SMS import opens with the current list. The submit and add buttons are
 * handled by listener classes that receive this activity.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.Na517App;
import com.na517.model.Passenger;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.util.PassengerUtils;
import com.na517.util.adapter.PassengerAdapter;
import com.na517.util.prefs.PreferenceUtils;

import java.util.ArrayList;

/**
 * 乘机人列表
 */
public class ChoicePassengersActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Container for the selected list; loadPassengers shows it when there are passengers and hides
     * it otherwise.
     */
    private LinearLayout selectedListLayout; // 乘机人列表
    private TextView noPassengerText; // 无乘机人
    private TextView passengerCountText; // 乘机人统计
    private TextView noPassengerGuideText; // 没有乘机人时，提示引导
    private TextView addFromSmsText;//从短信中添加
    private LinearLayout addNewLayout; // 添加新乘机人Layout
    private LinearLayout addCommonLayout; // 添加常用乘机人Layout
    private LinearLayout addFromSmsLayout; // 从短信中添加
    private Button submitButton; // 提交
    private PassengerAdapter passengerAdapter; // 乘机人Adapter
    private ListView passengerListView; // 乘机人列表

    /**
     * Replaced by each loadPassengers call with the list from the intent; it is null when that
     * extra is absent, and it is what gets passed to SMS import.
     */
    public ArrayList<Passenger> passengers = new ArrayList<Passenger>();
    /**
     * Holds the list returned by getSelectedPassengers; children are counted as its size minus the
     * adult count, so it contains children as well as adults.
     */
    ArrayList<Passenger> adults = new ArrayList<Passenger>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout",
                "activity_choice_passengers"));
        
        //同步短信里乘机人信息
        Thread smsSyncThread = new Thread(Na517App.smsSyncTask);
        // Started on every onCreate and never joined, so the sync runs alongside the rest of the
        // UI setup.
        smsSyncThread.start();
        setTitleResource(Na517Resource.getIdByName(activity, "string",
                "commtravler"));
        selectedListLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(
                activity, "id", "choised_passgerlist_lay"));
        passengerListView = (ListView) findViewById(Na517Resource.getIdByName(
                activity, "id", "commpassger_lv"));
        passengerAdapter = new PassengerAdapter(
                activity);
        // The adapter starts empty; loadPassengers supplies its items.
        passengerListView.setAdapter(passengerAdapter);
        noPassengerText = (TextView) findViewById(Na517Resource.getIdByName(
                activity, "id", "no_passger_tv"));
        passengerCountText = (TextView) findViewById(Na517Resource.getIdByName(
                activity, "id", "passenger_no"));
        noPassengerGuideText = (TextView) findViewById(Na517Resource.getIdByName(
                activity, "id", "no_passger_guide"));
        addFromSmsText = (TextView) findViewById(Na517Resource.getIdByName(
                activity, "id", "add_from_sms_tv"));//从短信中添加
        addNewLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity,
                "id", "add_newpassger_lay"));
        addCommonLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(
                activity, "id", "add_commpassger_lay"));
        addFromSmsLayout= (LinearLayout) findViewById(Na517Resource.getIdByName(
                activity, "id", "add_from_sms_lay"));
        submitButton = (Button) findViewById(Na517Resource.getIdByName(activity,
                "id", "commpassger_btn_submit"));
        submitButton.setOnClickListener(new PassengerSubmitClickListener(this));
        addCommonLayout.setOnClickListener(new AddCommonPassengerClickListener(this));
        addNewLayout.setOnClickListener(new AddNewPassengerClickListener(this));
        addFromSmsLayout.setOnClickListener(new AddFromSmsClickListener(this));
        passengerListView.setOnItemClickListener(this);
        // Must come after all the findViewById calls above, because loadPassengers toggles those
        // views' visibility.
        loadPassengers(getIntent());
        // 首次进入时显示短信导入引导
        showGuide(Na517Resource.getIdByName(activity, "drawable", "guide_choicepassenger"), 75, 928, 139, 75, 500, 270, 370,500,928,270,370);
        // 添加新乘机人(短信导入) 红色提示
        String RetrieveIncome = null;
        String RetrieveLoss = null;
        String SmsPraseUserPercent = null;
        // If reading the preferences throws, the error goes to the usage agent and the values stay
        // null, so the defaults below are used.
        try{
            RetrieveIncome = PreferenceUtils.getPreferences(activity, "RetrieveIncome", "");
            RetrieveLoss = PreferenceUtils.getPreferences(activity, "RetrieveLoss", "");
            SmsPraseUserPercent = PreferenceUtils.getPreferences(activity, "SmsPraseUserPercent", "");
        }catch (Exception e) {
            e.printStackTrace();
            TotalUsaAgent.onException(activity, e);
        }
        if(RetrieveIncome == null || "".equals(RetrieveIncome)){   //如果还没有查询到统计，显示默认值
            RetrieveIncome = "42";   
        }
        if(RetrieveLoss == null || "".equals(RetrieveLoss)){
            RetrieveLoss = "53";
        }
        if(SmsPraseUserPercent == null || "".equals(SmsPraseUserPercent)){
            SmsPraseUserPercent = "81.51";
        }
        // The guide text is built by appending segments and recording each new length: plain text
        // gets gray 13dp and figures get red 14dp, and each span covers the range from the
        // previous end to the new end.
        SpannableStringBuilder guideSpan=new SpannableStringBuilder("数据表明："+"“短信导入”功能\n1.");
        int start1 = guideSpan.length();
        // The true argument makes 13 a dip size rather than pixels.
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.GRAY), 0, start1,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(13, true) ,  0, start1,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        // Because start1 was taken before this append, the red span covers only the new words.
        guideSpan.append("出票等待缩短2分钟");
        int end1 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.RED), start1, end1,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(14, true),  start1, end1,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.append("，避免订单流失，累计");
        int end2 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.GRAY), end1, end2,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(13, true),  end1, end2,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        // The stored value is inserted as is; with the default it reads "挽回收益已超42万\n".
        guideSpan.append("挽回收益已超"+RetrieveIncome+"万\n");
        int end3 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.RED), end2, end3,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(14, true),  end2, end3,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.append("2.无需手敲，避免出错导致“退废”，累计");
        int end4 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.GRAY), end3, end4,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(13, true),  end3, end4,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.append("挽回损失已超"+RetrieveLoss+"万\n");
        int end5 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.RED), end4, end5,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(14, true),  end4, end5,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.append("3.");
        int end6 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.GRAY), end5, end6,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(13, true),  end5, end6,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.append(SmsPraseUserPercent+"%用户");
        int end7 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.RED), end6, end7,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(14, true),  end6, end7,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.append("已抢先使用，安全快捷，再不用就out了");
        int end8 = guideSpan.length();
        guideSpan.setSpan(  
                new ForegroundColorSpan(Color.GRAY), end7, end8,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        guideSpan.setSpan(  
                new AbsoluteSizeSpan(13, true),  end7, end8,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        // The same span pattern continues through end8 before the whole builder is set on the
        // guide text view.
        noPassengerGuideText.setText(guideSpan);
        //设置从短信中添加的文字样式
        SpannableStringBuilder addfromsms=new SpannableStringBuilder("添加新乘机人(短信导入)");
        // start10 is the length before the suffix is appended, so only " 吐血推荐！" becomes red at
        // 11dp.
        int start10 = addfromsms.length();
        addfromsms.append(" 吐血推荐！");
        int end10 = addfromsms.length();
        addfromsms.setSpan(  
                new ForegroundColorSpan(Color.RED), start10, end10,  // 前景色
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        addfromsms.setSpan(  
                new AbsoluteSizeSpan(11, true),  start10, end10,  // 字体大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        addFromSmsText.setText(addfromsms);
    }

    /**
     * 引导页返回，选择尝试时进入短信导入
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the request code BaseActivity.showGuide uses; data is read only when the result
        // is RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 112) {//引导图
            if(data.getBooleanExtra("Try", false)){//是否尝试
                Intent intent=new Intent(activity,ShowSmsActivity.class);
                // The current list, which may be null, is passed on to SMS import under the same
                // "passengerLists" key.
                intent.putExtra("passengerLists", passengers);
                startActivity(intent);
            }
            
        }
    }

    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not updated here, so only this reload sees the new intent.
        loadPassengers(intent);
    }

    /**
     * 载入乘机人信息
     * 
     * @param intent
     *            Intent
     */
    private void loadPassengers(Intent intent) {
        // A null or empty list shows the no-passenger texts, hides the list and leaves the count
        // text unchanged.
        passengers = (ArrayList<Passenger>) intent
                .getSerializableExtra("passengerLists");
        if (passengers != null && passengers.size() > 0) {
            noPassengerText.setVisibility(View.GONE);
            noPassengerGuideText.setVisibility(View.GONE);
            selectedListLayout.setVisibility(View.VISIBLE);
            passengerAdapter.setItems(passengers);
            passengerAdapter.notifyDataSetChanged();
            updateSummary();
        } else {
            noPassengerText.setVisibility(View.VISIBLE);
            noPassengerGuideText.setVisibility(View.VISIBLE);
            selectedListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选择乘机人信息（成人、儿童数量）
     */
    private void updateSummary() {
        // Example: with 3 selected, 2 of them adults, the text becomes "已选择成人2人，儿童1人", with both
        // numbers in bold through Html.fromHtml.
        adults = PassengerUtils.getSelectedPassengers(passengers);
        int adultCount = PassengerUtils.getAdultCount(adults);
        int childrenCount = adults.size() - adultCount;
        String text = "已选择成人<b>" + adultCount + "</b>人，儿童<b>" + childrenCount + "</b>人";
        passengerCountText.setText(Html.fromHtml(text));
    }

    /**
     * Flips the selected flag of the tapped item, then refreshes the rows and the summary.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ((Passenger) parent.getAdapter().getItem(position)).selected =
                !((Passenger) parent.getAdapter().getItem(position)).selected;
        // The list is redrawn so that the changed selection shows before the counts are
        // recomputed.
        passengerAdapter
                .notifyDataSetChanged();
        updateSummary();
    }

}
