/*
 * Youmi ad SDK replacement: the outcome of a task.
 */
package net.youmi.android.core.task;

public enum ResultType {
    Success, Exception
}
