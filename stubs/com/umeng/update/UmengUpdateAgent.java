/*
 * Stand-in for Umeng's update-check service, which is not rebuilt: no update is ever found.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
