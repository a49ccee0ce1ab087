/*
 * Youmi ad SDK replacement: JSON helpers.
 */
package net.youmi.android.common.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject putInt(JSONObject json, String key, int value) throws JSONException {
        return json.put(key, value);
    }
}
