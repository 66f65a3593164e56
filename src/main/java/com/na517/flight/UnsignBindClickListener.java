/*
 * Opens SettingPwdActivity with every extra of the unsign screen's intent, so whatever order and
 * payment extras it holds carry over, then finishes the unsign screen.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

/**
 * 绑定代扣或修改代扣设置：转到设置支付密码
 */
final class UnsignBindClickListener implements View.OnClickListener {
    final AlipyUnSignActivity activity;

    UnsignBindClickListener(AlipyUnSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SettingPwdActivity.class);
        intent.putExtras(activity.getIntent().getExtras());
        activity.startActivity(intent);
        activity.finish();
    }
}
