/*
 * Stand-in for the Youmi ad SDK's AdManager (an ad service, not rebuilt): init registers nothing.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {

    private static AdManager sInstance;

    public static synchronized AdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public void init(String appId, String appSecret, boolean isTestModel) {
    }
}
