/*
 * Youmi ad SDK replacement: the handler a task's result is built for.
 */
package net.youmi.android.core.task;

public interface TaskHandler {
}
