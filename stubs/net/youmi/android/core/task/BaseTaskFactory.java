/*
 * Youmi ad SDK replacement: makes the tasks of the types it supports.
 */
package net.youmi.android.core.task;

import net.youmi.android.core.task.base.Task;

public abstract class BaseTaskFactory {

    /**
     * @return the task for that index, or null when the type or the index is not supported
     */
    public abstract Task createTask(int type, int index);

    public abstract boolean isSupportedType(int type);
}
