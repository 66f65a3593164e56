/* Stand-in for AndBase's AbTaskListListener (not served by any registry): the work of an AbTask
 * item; getList() runs off the main thread, update() gets its result on the main thread. */
package com.ab.task;

import java.util.List;

public abstract class AbTaskListListener {

    public abstract List<?> getList();

    public abstract void update(List<?> paramList);
}
