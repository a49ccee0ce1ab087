/*
 * Youmi ad SDK replacement: shows a view as a popup window in the middle of the screen and takes
 * it away after the given seconds.
 */
package net.youmi.android.base.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class ViewPopup {

    private final WindowManager windowManager;
    private final View view;
    private final int seconds;

    private ViewPopup(Context context, View view, int seconds) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.view = view;
        this.seconds = seconds;
    }

    public static ViewPopup create(Context context, View view, int seconds) {
        return new ViewPopup(context, view, seconds);
    }

    public void show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(view, params);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                windowManager.removeView(view);
            }
        }, seconds * 1000L);
    }
}
