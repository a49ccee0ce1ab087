/*
 * Stand-in for the Youmi ad SDK's request of a task to its servers, which are not rebuilt.
 */
package net.youmi.android.base.model;

public class TaskRequest {
}
