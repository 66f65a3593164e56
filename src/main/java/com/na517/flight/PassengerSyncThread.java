/*
 * Thread whose run calls PassengerListActivity.loadPassengers, so the database read happens off
 * the UI thread.
 */
package com.na517.flight;

/**
 * 同步结束后在后台重新读取本地常旅客
 */
final class PassengerSyncThread extends Thread {
    final PassengerListActivity activity;

    /**
     * @param mode 0 同步结束后刷新（目前只有这一种）
     */
    PassengerSyncThread(PassengerListActivity activity, byte mode) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadPassengers();
    }
}
