/*
 * Youmi ad SDK replacement: the base of every task.
 */
package net.youmi.android.core.task.base;

public abstract class Task {
}
