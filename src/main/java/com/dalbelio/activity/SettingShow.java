/*
 * Shows one of two static sections, chosen by the "title" intent extra, which also becomes the
 * title bar text.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.TitleBar;

public class SettingShow extends BaseActivity {

    TitleBar settingShowTitle;
    //应用二维码
    LinearLayout showMyCode;
    //关于小事儿
    LinearLayout showMyXs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_setting_show);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A null or empty title leaves the title bar text and both sections as the layout defines
        // them; the check also keeps the string switch from throwing on null.
        if (!TextUtils.isEmpty(title)) {
            settingShowTitle.setTitle(title);
            // Only the two exact titles sent by SettingActivity reveal a section; any other text
            // becomes the title with no section made visible.
            switch (title) {
                case "应用二维码":
                    showMyCode.setVisibility(View.VISIBLE);
                    break;
                case "关于小事儿":
                    showMyXs.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        settingShowTitle.setBack(true);
    }
}
