/*
 * A click handler that starts the agent payment through the static
 * AlipySignActivity.submitAgentPay.
 */
package com.na517.flight;

import android.view.View;

/**
 * 代扣支付
 */
final class AgentPayClickListener implements View.OnClickListener {
    final AlipySignActivity activity;

    AgentPayClickListener(AlipySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlipySignActivity.submitAgentPay(activity);
    }
}
