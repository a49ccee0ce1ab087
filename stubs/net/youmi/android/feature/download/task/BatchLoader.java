/*
 * Stand-in for the Youmi ad SDK's batch requests to its servers, which are not rebuilt: it sends
 * nothing.
 */
package net.youmi.android.feature.download.task;

import android.content.Context;

import java.util.List;

public class BatchLoader {

    public static void load(Context context, List batchRequests) {
    }
}
