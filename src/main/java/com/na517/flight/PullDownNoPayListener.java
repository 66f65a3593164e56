/*
 * Pull listener for the unpaid-order list. Both pull-down refresh and load-more set the activity's
 * loadMode and then call queryOrderStates, so the two share one request path.
 */
package com.na517.flight;

import com.na517.util.LogUtils;
import com.na517.view.OnPullListener;

/**
 * 未支付订单列表的下拉刷新与加载更多监听器
 */
final class PullDownNoPayListener implements OnPullListener {
    final OrderListActivity activity;

    PullDownNoPayListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        LogUtils.e("OrderListActivity", "PullDownNoPayLisnten onRefresh START");
        // loadMode 2 means refresh and 3 means load more. It is set before queryOrderStates runs.
        activity.loadMode = 2;
        OrderListActivity.queryOrderStates(activity);
        LogUtils.e("OrderListActivity", "PullDownNoPayLisnten onRefresh End");
    }

    @Override
    public final void onLoadMore() {
        // Load-more differs from refresh only in this mode value.
        activity.loadMode = 3;
        OrderListActivity.queryOrderStates(activity);
    }
}
