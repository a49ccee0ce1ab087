/*
 * Youmi ad SDK replacement: fetches a URL over HTTP and answers its body, or null on failure.
 */
package net.youmi.android.feature.request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.youmi.android.base.model.AdRequest;

public class RequestHelper {

    public static String fetchUrl(Context context, String siteID, String url, int displayMode) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String fetchRequest(Context context, AdRequest adRequest) {
        return fetchUrl(context, null, adRequest.getUrl(), 0);
    }
}
