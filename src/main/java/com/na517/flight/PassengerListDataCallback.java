/*
 * Handles one page of the frequent-traveller sync. Each successful reply is stored in the local
 * database and advances the page counter kept by ConfigUtils, and another page is requested while
 * isAvailable is 1. When syncing ends, the counter is reset to 1, a PassengerSyncThread starts and
 * the activity is told the sync has finished.
 */
package com.na517.flight;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.FrequentTravellers;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.db.PassengerDbManager;

/**
 * 乘客列表数据的请求回调
 */
final class PassengerListDataCallback implements NetworkCallback {
    final PassengerListActivity activity;

    PassengerListDataCallback(PassengerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() { }

    /**
     * Shows the error layout and hides the progress dialog. onSuccess also calls this with null
     * for an unparsable reply, so error is never read here.
     */
    @Override
    public final void onResult(ErrorResult error) {
        activity.errorLayout.setVisibility(View.VISIBLE);
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(String response) {
        FrequentTravellers ftravellers = JSON.parseObject(
                response, FrequentTravellers.class);
        if (ftravellers == null || ftravellers.frequentTravellerList == null) {
            onResult(null);
            return;
        }
        LogUtils.d("LOGTIME", "常旅客数据结束解析时间： "
                + System.currentTimeMillis());
        LogUtils.e("TAG",
                "isAvaliable==requestDataFromNet=="
                        + ftravellers.isAvailable);
        LogUtils.e("TAG", "page==requestDataFromNet=="
                + ConfigUtils.getCurrentPage(activity.activity));
        LogUtils.e("TAG",
                "size==requestDataFromNet=="
                        + ftravellers.frequentTravellerList.size());
        // 数据插入数据库
        // 数据库操作管理类初始化
        if (activity.passengerDb == null)
            activity.passengerDb = new PassengerDbManager(
                    activity.activity);
        activity.passengerDb.insertAll(ftravellers.frequentTravellerList);
        // currentPage becomes the stored page plus one and is saved back. Example with a stored 3:
        // currentPage is 4, so with more data the paging start index is (4 - 1) * 250 = 750. At
        // the end, with 30 travellers in this reply, it is (4 - 2) * 250 + 30 = 530.
        int currentPage = ConfigUtils.getCurrentPage(activity.activity);
        ConfigUtils.setCurrentPage(activity.activity, ++currentPage);
        // 总数储存
        if (ConfigUtils.getPassengerTotalFirst(activity.activity)) {
            // The total count is saved only from the first reply while the first-total flag is
            // set; the flag is then cleared.
            ConfigUtils.setPassengerTotal(activity.activity, ftravellers.totalCount);
            ConfigUtils.setPassengerTotalFirst(activity.activity, false);
        }
        // 判断是否还有数据没有同步完成，如果有的话，继续请求网络
        if (ftravellers.isAvailable == 1) { // 可以更新并且还有数据没有同步完成
            // 重置分页加载
            if (activity.pagingView != null)
                activity.pagingView.setStartIndex((currentPage - 1)
                        * 250);
            activity.requestDataFromNet();
        } else { // 无更新, 如果currentPage大于1，重置分页加载的index
            // index=(currentPage-2)*250+插入的数量
            if (currentPage > 1 && activity.pagingView != null)
                activity.pagingView
                        .setStartIndex((currentPage - 2)
                                * 250
                                + ftravellers.frequentTravellerList
                                .size());
            // 重置
            ConfigUtils.setCurrentPage(activity.activity, 1);
            // When syncing ends, the page counter returns to 1 and the available-data flag to 0
            // before the sync thread starts and onSyncFinished runs.
            ConfigUtils.setAvailableData(activity.activity, 0);
            new PassengerSyncThread(activity, (byte) 0)
                    .start();
            activity.onSyncFinished();
        }
        // The long-press delete guide appears only when needGuide is set, entrance is 6 and this
        // reply held at least one traveller.
        if (activity.needGuide && !ftravellers.frequentTravellerList.isEmpty()) {
            if (activity.entrance == 6) {
                LogUtils.e("HY", "logEntren" + activity.entrance);
                activity.showGuide(Na517Resource.getIdByName(activity.activity,
                                "drawable", "guide_passenger_longpress_delete"), 109, 890,
                        554, 680, 890, 554, 642);
            }
        }
        // The progress dialog is dismissed on every parsed reply, including one that has just
        // requested another page.
        PassengerListActivity.dismissProgressDialog(activity);
    }
}
