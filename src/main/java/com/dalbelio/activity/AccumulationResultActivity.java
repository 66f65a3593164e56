/*
 * Lists the query results handed over in the "beans" extra as plain text rows, one row per entry,
 * under a fixed title.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 公积金查询结果：逐行显示 AccumulationQueryActivity 传来的 "beans"（名称：值）
 */
public class AccumulationResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulation_result);
        TitleBar titleBar = (TitleBar) findViewById(R.id.accumulation_result_title);
        titleBar.setTitle("公积金查询结果");
        ListView listView = (ListView) findViewById(R.id.accumulation_result_list);

        // The extra is read as a raw Serializable, so this cast to a list of beans is unchecked;
        // the sender has to put exactly such a list.
        @SuppressWarnings("unchecked")
        List<AccumulationQueryActivity.AccumulationBean> beans =
                (List<AccumulationQueryActivity.AccumulationBean>) getIntent().getSerializableExtra("beans");
        List<String> rows = new ArrayList<>();
        for (AccumulationQueryActivity.AccumulationBean bean : beans) {
            // Each row joins label and value with a full-width colon, e.g. label "余额" and value
            // "100" give the row "余额：100".
            rows.add(bean.getLabel() + "：" + bean.getValue());
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.simple_spinner_item, rows));
    }
}
