/*
 * Youmi ad SDK replacement: an ad card, carried to the browser in an Intent.
 */
package net.youmi.android.base.model;

import java.io.Serializable;

public class AdInfo implements Serializable {

    private final int loadMode;
    private final int displayMode;
    private String adId;
    private String source;
    private String sessionId;
    private String clickId;
    private int requestMethod;
    private String postData;
    private String url;
    private String tipInfo;

    public AdInfo(int loadMode, int displayMode) {
        this.loadMode = loadMode;
        this.displayMode = displayMode;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }
}
