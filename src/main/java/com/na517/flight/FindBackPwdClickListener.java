/*
 * Opens SettingPwdActivity and passes on the sign page's intent extras, which may be null, as the
 * bundle.
 */
package com.na517.flight;

import android.view.View;

/**
 * 忘记支付密码：重新设置
 */
final class FindBackPwdClickListener implements View.OnClickListener {
    final AlipySignActivity activity;

    FindBackPwdClickListener(AlipySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openActivity(SettingPwdActivity.class, activity.getIntent().getExtras());
    }
}
