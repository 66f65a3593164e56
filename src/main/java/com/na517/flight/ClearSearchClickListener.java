/*
 * Clears the passenger list's search box when clicked; setText runs only when the box holds text.
 */
package com.na517.flight;

import android.text.TextUtils;
import android.view.View;

/**
 * 清除搜索
 */
final class ClearSearchClickListener implements View.OnClickListener {
    final PassengerListActivity activity;

    ClearSearchClickListener(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(activity.searchEdit.getText().toString()))
            activity.searchEdit.setText("");
    }
}
