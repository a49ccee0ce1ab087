/*
 * Youmi ad SDK replacement: a request for an ad resource at a URL.
 */
package net.youmi.android.base.model;

public class AdRequest {

    private final String url;

    public AdRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
