/*
 * Runs RequestThread's send-then-deliver steps through AsyncTask. The post runs on a background
 * thread, delivery starts on the main thread, and the task can be cancelled.
 */
package com.na517.network;

import android.os.AsyncTask;

/**
 * The same request as RequestThread, run as a cancellable AsyncTask.
 */
final class RequestTask extends AsyncTask<String, Void, Object> {
    private final NetworkRequest request;

    RequestTask(NetworkRequest request) {
        this.request = request;
    }

    @Override
    protected Object doInBackground(String... params) {
        return RequestThread.send(request);
    }

    @Override
    protected void onPostExecute(Object outcome) {
        // The task leaves the shared task set before delivery. A cancelled task gets onCancelled
        // instead of onPostExecute, so no outcome is delivered for it.
        NetworkManager.asyncTasks.remove(this);
        RequestThread.deliver(request, outcome);
    }
}
