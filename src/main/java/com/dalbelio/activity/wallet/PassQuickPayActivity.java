/*
 * Shows a titled screen with two included panels, include_qpp_no and include_qpp_yes, that swap
 * visibility each time ll_pass_quick is tapped. onCreate inflates the layout and binds views with
 * ButterKnife, then wires the listener and sets the title. Binding has to come first because both
 * of those steps use the bound fields.
 */
package com.dalbelio.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.WebTitleBar;

public class PassQuickPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.ll_pass_quick)
    LinearLayout ll_pass_quick;
    @BindView(R.id.include_qpp_no)
    LinearLayout include_qpp_no;
    @BindView(R.id.include_qpp_yes)
    LinearLayout include_qpp_yes;
    /**
     * True means the "no" panel is the one shown. It starts true in each new instance, so the
     * first tap reveals include_qpp_yes.
     */
    private boolean flag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_quick_pay);
        ButterKnife.bind(this);
        // Sets only the light-status-bar flag, which replaces any other system UI flags, so
        // status-bar icons are drawn dark on API 23 and above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initListener();
        initData();
    }

    private void initListener() {
        ll_pass_quick.setOnClickListener(this);
    }

    private void initData() {
        wtTitle.setTitle("宁夏通闪付");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pass_quick:

                // Trace: with flag true, the no panel becomes GONE, the yes panel VISIBLE, and
                // flag false; the next tap reverses both and sets flag true again.
                if (flag)
                {
                    include_qpp_no.setVisibility(View.GONE);
                    include_qpp_yes.setVisibility(View.VISIBLE);
                    flag = false;
                }
                else {
                    include_qpp_no.setVisibility(View.VISIBLE);
                    include_qpp_yes.setVisibility(View.GONE);
                    flag = true;
                }
                break;
        }

    }
}
