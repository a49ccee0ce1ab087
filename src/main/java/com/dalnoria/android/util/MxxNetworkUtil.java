/*
 * Reports, through the system connectivity service, whether the Wi-Fi network is currently
 * connected.
 */
package com.dalnoria.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MxxNetworkUtil {

    /**
     * Whether the device is connected through Wi-Fi.
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo gives null on a device without Wi-Fi, which reads here as not connected.
        return wifi != null && wifi.isConnected();
    }
}
