/*
 * Youmi ad SDK replacement: runs tasks on the main thread's looper.
 */
package net.youmi.android.util.task;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {

    private static TaskExecutor sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor();
        }
        return sInstance;
    }

    /**
     * @return whether the task was queued
     */
    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
