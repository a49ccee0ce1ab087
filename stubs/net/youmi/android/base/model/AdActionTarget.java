/*
 * Youmi ad SDK replacement: the ad actions that an ad page can ask for.
 */
package net.youmi.android.base.model;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import net.youmi.android.base.web.proxy.WebViewProxy;

public interface AdActionTarget {

    Context getContext();

    Activity getActivity();

    String fetchString(String siteID, String httpUrl);

    String fetchFromRequest(AdRequest adRequest);

    ActionResult notSupported(String action);

    ActionResult notSupportedWindow(AdInfoExtended adCardInfo);

    ActionResult notSupportedDownload(String actionRedirectUrl, String url, String downloadTitle, long downLoadId);

    ActionResult submitTask(TaskRequest taskRequest, TaskCallback callback);

    ActionResult setVisibility(int visibility);

    ActionResult startDownload(int displayMode, AdRequest adRequest);

    ActionResult runBatch(Context context, List batchRequests);

    ActionResult openBrowser(AdInfoList adInfoList);

    ActionResult openAdPage(AdClickInfo adClickInfo);

    ActionResult openWindow(AdInfoExtended adCardInfo);

    int getLoadMode();

    int getDisplayMode();

    void setProxy(WebViewProxy proxy);

    ActionResult loadPage();

    ActionResult closeWindow();
}
