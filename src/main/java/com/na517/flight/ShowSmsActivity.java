/*
 * Lists recent text messages so one can be picked for passenger parsing, or skipped for manual
 * entry. Either way ParseSmsActivity opens with the content and the current passenger list, and
 * this screen finishes.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.Na517App;
import com.na517.model.SmsInfo;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.SmsAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 短信导入乘机人：列出最近的短信，选中一条去识别乘机人；也可以直接手动输入
 */
public class ShowSmsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_show_sms"));
        titleBar.setTitle("短信导入");
        final ArrayList<SmsInfo> smsList;
        // The shared list is copied while holding its lock. The adapter and the click handler then
        // work on a snapshot that later changes to Na517App.smsList cannot alter.
        synchronized (Na517App.smsList) {
            smsList = new ArrayList<SmsInfo>(Na517App.smsList);
        }
        ListView listView = (ListView) findViewById(Na517Resource.getIdByName(this, "id", "show_sms_list"));
        listView.setAdapter(new SmsAdapter(this, smsList));
        listView.setEmptyView(findViewById(Na517Resource.getIdByName(this, "id", "show_sms_empty")));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same snapshot the adapter shows.
                parse(smsList.get(position).content);
            }
        });
        findViewById(Na517Resource.getIdByName(this, "id", "show_sms_manual")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual entry sends empty content.
                parse("");
            }
        });
    }

    private void parse(String content) {
        Intent intent = new Intent(this, ParseSmsActivity.class);
        intent.putExtra("content", content);
        Serializable passengers = getIntent().getSerializableExtra("passengerLists");
        // An absent passenger list is replaced by an empty one, so ParseSmsActivity always
        // receives the extra.
        intent.putExtra("passengerLists", passengers != null ? passengers : new ArrayList());
        startActivity(intent);
        finish();
    }
}
