/*
 * Stand-in for the Youmi ad SDK's download of advertised apps (an ad service, not rebuilt):
 * starting it downloads nothing.
 */
package net.youmi.android.feature.download.task;

import android.content.Context;

import net.youmi.android.base.model.AdRequest;

public class DownloadTask {

    public DownloadTask(Context context, AdRequest adRequest, int displayMode) {
    }

    public void start() {
    }
}
