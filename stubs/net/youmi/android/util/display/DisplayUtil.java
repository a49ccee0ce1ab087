/*
 * Youmi ad SDK replacement: converts dip to pixels from the display density.
 */
package net.youmi.android.util.display;

import android.content.Context;

public class DisplayUtil {

    private final float density;

    private DisplayUtil(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static DisplayUtil getInstance(Context context) {
        return new DisplayUtil(context);
    }

    public float dipToPx(float dip) {
        return dip * density;
    }

    public int dipToPxInt(int dip) {
        return Math.round(dipToPx(dip));
    }
}
