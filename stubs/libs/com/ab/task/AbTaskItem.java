/* Stand-in for AndBase's AbTaskItem (not served by any registry): one unit of work for AbTask. */
package com.ab.task;

public class AbTaskItem {

    private AbTaskListListener listener;

    public AbTaskListListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListListener listener) {
        this.listener = listener;
    }
}
