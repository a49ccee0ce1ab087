/*
 * Youmi ad SDK replacement: posts the handler's ad page with its post data on the main thread.
 */
package net.youmi.android.action;

import org.apache.http.util.EncodingUtils;

public class PostUrlTask implements Runnable {

    private final AdActionHandler handler;

    public PostUrlTask(AdActionHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.proxy.proxyPostUrl(handler.adInfo.getUrl(), EncodingUtils.getBytes(handler.adInfo.getPostData(), "BASE64"));
    }
}
