/*
 * Youmi ad SDK replacement: a task whose result is a JSON object carrying a result code.
 */
package net.youmi.android.core.task.base;

import net.youmi.android.core.task.TaskHandler;
import net.youmi.android.core.task.TaskResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonTask extends Task {

    protected abstract JSONObject buildResult(TaskResponse packet, TaskHandler handler, JSONObject json);

    protected JSONObject createResult(int code) {
        try {
            return new JSONObject().put("code", code);
        } catch (JSONException e) {
            return null;
        }
    }
}
