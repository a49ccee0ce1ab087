/*
 * Stand-in for the Youmi ad SDK's loader of its hidden nine-patch art, which is not decoded here:
 * there is no background, so callers keep their own.
 */
package net.youmi.android.feature.res.drawable;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

public class BackgroundDrawableLoader {

    public NinePatchDrawable loadDrawable(Context context) {
        return null;
    }
}
