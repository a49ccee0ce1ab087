/*
 * Youmi ad SDK replacement: the ad page's WebView wrapper; each call is done on its WebView and
 * answers whether it was done.
 */
package net.youmi.android.base.web.proxy;

import android.app.Activity;
import android.webkit.WebView;

public class WebViewProxy {

    private final WebView webView;

    public WebViewProxy(WebView webView) {
        this.webView = webView;
    }

    public boolean proxySetVisibility(int visibility) {
        webView.setVisibility(visibility);
        return true;
    }

    public boolean proxyClearWebViewHistory() {
        webView.clearHistory();
        return true;
    }

    public boolean proxyPostUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
        return true;
    }

    public boolean proxyLoadUrl(String url) {
        webView.loadUrl(url);
        return true;
    }

    /**
     * Closes the activity that shows the page; answers false when the page is not in one.
     */
    public boolean proxyCloseCurrentWindow() {
        if (!(webView.getContext() instanceof Activity)) {
            return false;
        }
        ((Activity) webView.getContext()).finish();
        return true;
    }
}
