/*
 * Stand-in for the Youmi ad SDK's browser activity (an ad service, not rebuilt): it opens and
 * shows nothing of the ad card it is given.
 */
package net.youmi.android;

import android.app.Activity;

public class AdBrowser extends Activity {
}
