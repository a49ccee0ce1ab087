package com.dalnoria.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class MxxMiuiUtil {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * MIUI sets the system property ro.miui.ui.version.name; other ROMs leave it empty.
     */
    public static boolean isMIUI() {
        try {
            // SystemProperties is hidden from the SDK and is reached by reflection. Any failure
            // here counts as not MIUI.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            String version = (String) systemProperties.getMethod("get", String.class)
                    .invoke(null, KEY_MIUI_VERSION_NAME);
            // A null or empty value means the property is unset on this ROM.
            return version != null && version.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system's details screen of the given app, where MIUI switches on its floating
     * window permission.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        // This flag lets the call work when context is not an Activity. Without a new task,
        // starting an activity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
