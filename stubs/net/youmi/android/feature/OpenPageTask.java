/*
 * Stand-in for the Youmi ad SDK's ad window (an ad service, not rebuilt): running it opens nothing.
 */
package net.youmi.android.feature;

import android.app.Activity;

import net.youmi.android.base.model.AdInfoExtended;

public class OpenPageTask implements Runnable {

    public OpenPageTask(Activity activity, AdInfoExtended adInfo) {
    }

    public void run() {
    }
}
