/*
 * Static helpers for brightness: the keypad backlight through a sysfs file, and the screen
 * brightness and its auto mode through Settings.System, plus a per-window override. Reads fall
 * back to a default value on any error, and writes report failure by a boolean or by only printing
 * the stack trace.
 */
package com.dalnoria.android.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class MxxBrightnessUtil {

    /**
     * Kernel LED file; reading or writing it needs file access the process may lack, in which case
     * the helpers below give false.
     */
    private final static String KeypadBacklightFile = "/sys/class/leds/button-backlight/brightness";

    /**
     * 设置 Keypad Back Light
     * <p/>
     * {@value #KeypadBacklightFile}
     */
    public static boolean setKeypadBacklight(boolean on) {
        // Writes "255" to switch the light fully on and "0" to switch it off; the result is
        // writeLcdFile's success flag.
        if (on) {
            return writeLcdFile(KeypadBacklightFile, "255");
        } else {
            return writeLcdFile(KeypadBacklightFile, "0");
        }
    }

    /**
     * True only when the first line parses to a positive integer; a missing file, an empty file or
     * non-numeric text all yield false.
     */
    public static boolean getKeypadBacklightState() {
        try {
            FileReader fr = new FileReader(KeypadBacklightFile);
            BufferedReader br = new BufferedReader(fr);
            String light = null;
            boolean state = false;

            light = br.readLine();

            if (light != null) {
                int light_index = Integer.valueOf(light);
                if (light_index > 0) {
                    state = true;
                }
            }
            fr.close();
            return state;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false if opening, writing or closing throws; close is still tried after a failed
     * write.
     */
    private static boolean writeLcdFile(String filename, String buffer) {
        boolean bResult = true;
        FileWriter writer;
        try {
            writer = new FileWriter(filename);
            try {
                writer.write(buffer);
            } catch (IOException e) {
                bResult = false;
            }
            try {
                writer.close();
            } catch (IOException e) {
                bResult = false;
            }
        } catch (IOException e) {
            bResult = false;
        }
        return bResult;
    }

    /**
     * The result is SCREEN_BRIGHTNESS_MODE_AUTOMATIC (1) or SCREEN_BRIGHTNESS_MODE_MANUAL (0),
     * which getScreenBrightnessModeIsAuto compares against.
     */
    public static int getScreenBrightnessMode(Context context) {
        // If the read fails this returns SCREEN_BRIGHTNESS_MODE_MANUAL.
        int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            mode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            // 获取失败

        }
        return mode;
    }

    public static boolean getScreenBrightnessModeIsAuto(Context context) {
        if (getScreenBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writing system settings needs the WRITE_SETTINGS permission; a failure is printed and the
     * caller is not told.
     */
    public static void setScreenBrightnessMode(Context context, boolean isAuto) {
        int mode = 0;
        if (isAuto) {
            mode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } else {
            mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        }
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    mode);
        } catch (Exception e) {
            // 设置失败
            e.printStackTrace();

        }
    }

    /**
     * Falls back to 255, full brightness, when the setting cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        int defaultBright = 255;
        try {
            defaultBright = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            // 获取失败
        }
        return defaultBright;
    }

    /**
     * 设置系统屏幕亮度，需要权限：android.permission.WRITE_SETTINGS
     * brightness:0-255
     */
    public static void setScreenBrightness(Context context,
                                           int brightness) {
        // Clamps to 0–255: 300 becomes 255 and -5 becomes 0.
        brightness = Math.max(Math.min(255, brightness), 0);
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    brightness);
        } catch (Exception e) {
            // 设置失败
            e.printStackTrace();

        }

    }

    /**
     * Changes only this activity's window, not the system setting; the value maps 0–255 onto
     * 0.0–1.0, so 128 gives about 0.502.
     */
    public static void setScreenBrightnessForCurrentWindow(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness / 255f;
        window.setAttributes(layoutParams);
    }
}
