/*
 * Youmi ad SDK replacement: the outcome of an ad action.
 */
package net.youmi.android.base.model;

public enum ActionResult {
    Success, Exception, UnSupport
}
