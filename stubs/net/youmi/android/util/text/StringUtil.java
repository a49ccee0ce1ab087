/*
 * Youmi ad SDK replacement: string helpers.
 */
package net.youmi.android.util.text;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
