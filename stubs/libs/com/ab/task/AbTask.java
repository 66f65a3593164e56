/* Stand-in for AndBase's AbTask (not served by any registry): runs an item's getList() on a
 * background thread and hands the list to its update() on the main thread. */
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static AbTask newInstance() {
        return new AbTask();
    }

    public void execute(AbTaskItem item) {
        final AbTaskListListener listener = item.getListener();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<?> list = listener.getList();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.update(list);
                    }
                });
            }
        });
    }
}
