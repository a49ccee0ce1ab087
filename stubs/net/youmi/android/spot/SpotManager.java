/*
 * Stand-in for the Youmi ad SDK's spot (interstitial) ads, an ad service that is not rebuilt:
 * no ad is fetched or drawn; it only keeps whether a spot ad is loaded and showing, so that a
 * shown ad is hidden by the next disMiss.
 */
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {

    private static SpotManager sInstance;
    private boolean mLoaded;
    private boolean mShowing;

    public static synchronized SpotManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SpotManager();
        }
        return sInstance;
    }

    public void loadSpotAds() {
        mLoaded = true;
    }

    public boolean checkLoadComplete() {
        return mLoaded;
    }

    public void showSpotAds(Context context) {
        mShowing = true;
    }

    /**
     * Hides a showing spot ad; answers whether one was showing.
     */
    public boolean disMiss(boolean isPlayAnim) {
        boolean wasShowing = mShowing;
        mShowing = false;
        return wasShowing;
    }

    public void unregisterSceenReceiver() {
    }
}
