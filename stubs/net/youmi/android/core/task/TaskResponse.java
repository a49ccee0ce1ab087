/*
 * Youmi ad SDK replacement: a task's response, one result per part.
 */
package net.youmi.android.core.task;

public class TaskResponse {

    private final ResultType[] results;

    public TaskResponse(ResultType... results) {
        this.results = results;
    }

    public ResultType getResult(int index) {
        return results[index];
    }
}
