/*
 * Updates the passenger list screen from messages posted to its Handler. Any message other than 0
 * sets up the screen from activity.passengers. The action button label and the edit button depend
 * on entryType and on whether any passengers exist. The count text 共N条 follows whichever of the
 * search or list view is visible. The code reads state it shares with PassengerListActivity, such
 * as passengers, searchAdapter, searchMode and passengerDb.
 */
package com.na517.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.na517.network.NetworkManager;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.PassengerSearchAdapter;

/**
 * 乘客列表数据的处理回调
 */
final class PassengerListHandlerCallback implements Handler.Callback {
    final PassengerListActivity activity;

    PassengerListHandlerCallback(PassengerListActivity activity) {
        this.activity = activity;
    }

    /**
     * what 0 only runs showPassengers. Any other value ends loading: it hides the progress dialog and
     * button animation and shows either the empty layout or the data layout. Every path ends with
     * NetworkManager.stop.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            PassengerListActivity.showPassengers(activity);
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            activity.stopRightButtonAnimation();
            activity.contentLayout.setVisibility(View.VISIBLE);
            // A null or empty list counts as empty. The early return skips the adapter update, so
            // the adapter keeps its previous items.
            if (activity.passengers == null || activity.passengers.size() <= 0) {
                if (activity.entryType == 0) {
                    activity.actionButton
                            .setText(Na517Resource
                                    .getIdByName(
                                            activity.activity,
                                            "string",
                                            "usercenter_commpassger_add"));
                } else {
                    activity.actionButton
                            .setText(
                                    Na517Resource
                                            .getIdByName(
                                                    activity.activity,
                                                    "string",
                                                    "usercenter_traveller_add"));
                }

                activity.dataLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.countText.setVisibility(View.GONE);
                NetworkManager.stop();
                return true;
            }
            LogUtils.d("TAG", "TotalSize===" + activity.passengers.size());
            // Entry type 0 is the picking mode. Its label 确认选择 is the text
            // PassengerListConfirmClickListener checks before returning the selection.
            if (activity.entryType == 0) {
                activity.actionButton.setText("确认选择");
                activity.editButton.setVisibility(View.GONE);
            } else {
                activity.actionButton.setText("添加常旅客");
                activity.editButton.setVisibility(View.VISIBLE);
            }
            activity.dataLayout.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.passengerAdapter.setItems(activity.passengers);
            activity.passengerAdapter.notifyDataSetChanged();

            if (activity.searchMode && activity.searchAdapter != null) {
                PassengerListActivity.showSearchOrList(activity);
                // 如果处于搜索状态中，搜索框中的内容根据本地与网络查询的结果来过滤
                activity.countText.setVisibility(View.VISIBLE);
                if (activity.searchLayout.getVisibility() == View.VISIBLE) {
                    // displayed is replaced by what passengerDb.refreshList returns for it. If
                    // that is null or empty, a new adapter over passengerDb.queryAll() is
                    // installed and filtered with the current search text.
                    activity.searchAdapter.displayed = activity.passengerDb
                            .refreshList(activity.searchAdapter.displayed);
                    if (activity.searchAdapter.displayed != null && activity.searchAdapter.displayed.size() > 0) {
                        activity.countText.setText("共" + activity.searchAdapter.displayed.size()
                                        + "条");
                        activity.searchAdapter.notifyDataSetChanged();
                    } else {
                        activity.searchAdapter = new PassengerSearchAdapter(
                                activity.activity,
                                activity.countText,
                                activity.entryType,
                                activity.passengerDb.queryAll());
                        activity.searchListView.setAdapter(activity.searchAdapter);
                        activity.searchListView.setTextFilterEnabled(true);
                        activity.searchAdapter.getFilter().filter(activity.searchEdit.getText().toString());
                    }
                } else if (activity.listLayout.getVisibility() == View.VISIBLE) {
                    if (activity.passengers != null && activity.passengers.size() > 0) {
                        activity.countText.setVisibility(View.VISIBLE);
                        activity.countText.setText("共" + activity.passengers.size() + "条");
                    }
                }
            }

            // 控制共*条的显示和隐藏，当无数据时不显示
            if (activity.searchLayout.getVisibility() == View.VISIBLE && activity.searchAdapter.displayed != null
                    && activity.searchAdapter.displayed.size() > 0) {
                // This final check overrides the count set above. For example, three displayed
                // search results give 共3条; with the list view visible, the size of passengers is
                // shown instead.
                activity.countText.setVisibility(View.VISIBLE);
                activity.countText.setText("共" + activity.searchAdapter.displayed.size() + "条");
            } else if (activity.listLayout.getVisibility() == View.VISIBLE
                    && activity.passengers != null && activity.passengers.size() > 0) {
                activity.countText.setVisibility(View.VISIBLE);
                activity.countText.setText("共" + activity.passengers.size() + "条");
            } else {
                // Neither view has data to count, so the count text is hidden.
                activity.countText.setVisibility(View.GONE);
            }
        }
        // Reached for what 0 and for a non-empty list; the empty case stopped the network before
        // its own return.
        NetworkManager.stop();
        LogUtils.d("LOGTIME", "界面展示时间时间： "
                + System.currentTimeMillis());
        return true;
    }
}
