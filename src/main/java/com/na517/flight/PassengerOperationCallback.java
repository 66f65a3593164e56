/*
 * Handles the reply to one frequent-traveller edit, add or delete sent from the passenger list. It
 * keeps the in-memory list, the search results and the local database in step with the server.
 * operationType, fixed at construction, picks the progress text on start, the failure toast, and
 * which of the six update paths runs on success. Success paths use the reply's first traveller, or
 * the captured passenger for deletes, and all end by storing the reply's last-modify time.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.model.response.FrequentTravellers;
import com.na517.network.ErrorResult;
import com.na517.network.NetworkCallback;
import com.na517.network.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;
import com.na517.util.adapter.PassengerSearchAdapter;

/**
 * 乘客列表相关操作的网络请求回调
 */
final class PassengerOperationCallback implements NetworkCallback {
    final PassengerListActivity activity;
    private final int operationType;
    /**
     * Passenger the operation was started for. Type 1 matches list entries by its keyId, and both
     * delete types remove this same object.
     */
    private final Passenger passenger;

    PassengerOperationCallback(PassengerListActivity activity_,
                               int curDataType, Passenger passenger) {
        activity = activity_;
        /** 1:快速编辑;2:列表搜索编辑;3:快速添加;4:列表搜索添加;5:列表长按删除;6:搜索长按删除 **/
        operationType = curDataType;
        this.passenger = passenger;
    }

    /**
     * Operation types outside 1 to 6 show no progress.
     */
    @Override
    public final void onStart() {
        //弹出进度条
        if (operationType == 1 || operationType == 2)
            NetworkManager.showProgress(
                    Na517Resource.getIdByName(
                            activity.activity, "string", "update_travellering"));
        else if (operationType == 3 || operationType == 4)
            NetworkManager.showProgress(
                    Na517Resource.getIdByName(
                            activity.activity, "string", "add_travellering"));
        else if (operationType == 5 || operationType == 6)
            NetworkManager.showProgress(
                    Na517Resource.getIdByName(
                            activity.activity, "string", "delete_travellering"));
    }

    /**
     * Only shows a toast; it does not dismiss the progress. onSuccess calls it with null, so error
     * is unused.
     */
    @Override
    public final void onResult(ErrorResult error) {
        if (operationType == 1 || operationType == 2)
            ToastUtils.show(activity.activity, "更新常旅客失败，请重试");
        else if (operationType == 3 || operationType == 4)
            ToastUtils.show(activity.activity, "新增常旅客失败，请重试");
        else if (operationType == 5 || operationType == 6)
            ToastUtils.show(activity.activity, "删除常旅客失败，请重试");
    }

    @Override
    public final void onSuccess(String response) {
        FrequentTravellers ftravellers = JSON.parseObject(
                response, FrequentTravellers.class);
        // An unparsable reply dismisses the progress first and then reports failure; the
        // last-modify time is not stored.
        if (ftravellers == null || ftravellers.frequentTravellerList == null) {
            NetworkManager.dismissProgress();
            onResult(null);
            return;
        }
        /** 修改常旅客 **/
        if (operationType == 1) {
            /** 本地集合直接替换,然后通知列表更新数据 **/
            try {
                // Each entry whose keyId matches, ignoring case, is replaced in place by the
                // server's copy, so list order is kept; the loop does not stop at the first match.
                // Any exception, such as an empty reply list, is reported as an error instead of
                // showing success.
                int size = activity.passengers.size();
                for (int i = 0; i < size; i++) {
                    if (((Passenger) activity.passengers.get(i)).keyId.equalsIgnoreCase(passenger.keyId)) {
                        activity.passengers.remove(i);
                        activity.passengers.add(i, (Passenger) ftravellers.frequentTravellerList.get(0));
                    }
                }
                PassengerListActivity.showPassengers(activity);
                activity.passengerDb.update(
                        ftravellers.frequentTravellerList.get(0));
                ToastUtils.show(activity.activity, "修改常旅客成功");
            } catch (Exception e) {
                TotalUsaAgent.onError(activity.activity, "常旅客列表修改时报错异常" + e.getMessage());
            }
        /* 修改 */
        } else if (operationType == 2) {
            /** 本地集合直接替换,然后通知搜索列表更新数据 **/
            activity.searchAdapter.displayed.remove(activity.editPosition);
            // The server's copy goes into the same slot, editPosition, of the displayed search
            // results, keeping their order and length.
            activity.searchAdapter.displayed.add(activity.editPosition,
                    ftravellers.frequentTravellerList.get(0));
            activity.searchAdapter.notifyDataSetChanged();
            // 更新本地数据库
            activity.passengerDb.update(
                    ftravellers.frequentTravellerList.get(0));
            NetworkManager.stop();
            ToastUtils.show(activity.activity, "修改常旅客成功");
            // The main list is matched by the reply's keyId rather than the captured passenger's,
            // and only the first match is replaced before showPassengers redraws.
            try {
                int size = activity.passengers.size();
                for (int j = 0; j < size; j++) {
                    if (((Passenger) activity.passengers.get(j)).keyId
                            .equalsIgnoreCase(ftravellers.frequentTravellerList.get(0).keyId)) {
                        activity.passengers.remove(j);
                        activity.passengers.add(j,
                                (Passenger) ftravellers.frequentTravellerList.get(0));
                        // 刷新列表
                        PassengerListActivity.showPassengers(activity);
                        break;
                    }
                }
            } catch (Exception e) {
                TotalUsaAgent.onError(activity.activity, "常旅客搜索修改时报异常" + e.getMessage());
            }
        /** 新增常旅客 **/
        } else if (operationType == 3) {
            // Quick add appends the new traveller at the end of the main list, redraws it, then
            // inserts it into the database.
            activity.passengers.add(
                    (Passenger) ftravellers.frequentTravellerList.get(0));
            PassengerListActivity.showPassengers(activity);
            // 新增数据直接插入
            activity.passengerDb.insert(
                    ftravellers.frequentTravellerList.get(0));
            ToastUtils.show(activity.activity, "新增常旅客成功");
        /* 新增 */
        } else if (operationType == 4) {
            // 更新本地数据库
            activity.passengerDb.insert(
                    ftravellers.frequentTravellerList.get(0));
            // 搜索中直接add的时候，更新搜索中的数据
            activity.searchAdapter = new PassengerSearchAdapter(
                    activity.activity, activity.countText, activity.entryType, activity.passengerDb.queryAll());
            // The search adapter is rebuilt from every stored traveller after the insert above, so
            // the new one is included. It is then refiltered with the current search text.
            activity.searchListView.setAdapter(activity.searchAdapter);
            activity.searchListView.setTextFilterEnabled(true);
            activity.searchAdapter.getFilter()
                    .filter(activity.searchEdit.getText().toString());
            activity.passengers.add(
                    (Passenger) ftravellers.frequentTravellerList.get(0));
            PassengerListActivity.showPassengers(activity);
            ToastUtils.show(activity.activity, "新增常旅客成功");
        /* 删除 */
        } else if (operationType == 5) { // 删除
            // List removal matches the captured object by equals; the database delete follows the
            // redraw.
            activity.passengers.remove(passenger);
            PassengerListActivity.showPassengers(activity);
            activity.passengerDb.delete(passenger);
            ToastUtils.show(activity.activity, "删除成功");
        } else if (operationType == 6) {
            // Search delete updates the count from the shrunken results, for example 5 results
            // become 共4条, then removes the passenger from the database and the main list.
            activity.searchAdapter.displayed.remove(passenger);
            activity.countText.setText("共"
                            + activity.searchAdapter.displayed.size()
                            + "条");
            activity.searchAdapter.notifyDataSetChanged();
            activity.passengerDb.delete(passenger);
            activity.passengers.remove(passenger);
            PassengerListActivity.showPassengers(activity);
            ToastUtils.show(activity.activity, "删除成功");
        }
        // Runs after any parsed reply, including operation types outside 1 to 6.
        ConfigUtils.setLastModiTime(activity.activity,
                ftravellers.lastModifyTime);
    }
}
