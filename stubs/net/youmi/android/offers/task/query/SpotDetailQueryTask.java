/*
 * Stand-in for a Youmi ad SDK query to its offers servers, which are not rebuilt.
 */
package net.youmi.android.offers.task.query;

import net.youmi.android.core.task.base.Task;

public class SpotDetailQueryTask extends Task {
}
