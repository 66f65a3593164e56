/*
 * A date chooser built in code: a DatePicker capped at the current time and an OK button that
 * returns year, month and day as strings with RESULT_OK. Leaving with back gives the default
 * canceled result with no data.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * 选择出生日期：返回字符串 year、month（0-11）、day
 */
public class DatePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker picker = new DatePicker(this);
        // Capping at the current time keeps future dates out of reach.
        picker.setMaxDate(System.currentTimeMillis());
        Button ok = new Button(this);
        ok.setText("确定");
        root.addView(picker);
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("year", String.valueOf(picker.getYear()));
                // DatePicker months are zero-based, so March is sent as "2", and a reader needs to
                // add one.
                data.putExtra("month", String.valueOf(picker.getMonth()));
                data.putExtra("day", String.valueOf(picker.getDayOfMonth()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
