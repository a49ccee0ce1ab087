/*
 * Youmi ad SDK replacement: what a click on an ad opens.
 */
package net.youmi.android.base.model;

public class AdClickInfo {

    private final String clickId;
    private final int requestMethod;
    private final String postData;
    private final String url;

    public AdClickInfo(String clickId, int requestMethod, String postData, String url) {
        this.clickId = clickId;
        this.requestMethod = requestMethod;
        this.postData = postData;
        this.url = url;
    }

    public String getClickId() {
        return clickId;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public String getPostData() {
        return postData;
    }

    public String getUrl() {
        return url;
    }
}
