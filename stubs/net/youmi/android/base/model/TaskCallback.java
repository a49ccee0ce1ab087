/*
 * Stand-in for the Youmi ad SDK's callback of a task sent to its servers, which are not rebuilt.
 */
package net.youmi.android.base.model;

public interface TaskCallback {
}
