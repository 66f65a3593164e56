/*
 * Runs the passenger list activity's loadPassengers on a separate thread once start is called.
 */
package com.na517.flight;

/**
 * 乘客列表加载线程
 */
final class LoadPassengersThread extends Thread {
    final PassengerListActivity activity;

    LoadPassengersThread(PassengerListActivity activity) {
        super();
        this.activity = activity;
    }

    /*
     * 创建内部线程查询数据
     */
    @Override
    public final void run() {
        activity.loadPassengers();
    }
}
