/*
 * Stand-in for the Youmi ad SDK's task submission to its servers, which are not rebuilt: running
 * it sends nothing.
 */
package net.youmi.android.action;

import net.youmi.android.base.model.TaskCallback;
import net.youmi.android.base.model.TaskRequest;

public class SubmitTask implements Runnable {

    public SubmitTask(AdActionHandler handler, TaskRequest taskRequest, TaskCallback callback) {
    }

    public void run() {
    }
}
