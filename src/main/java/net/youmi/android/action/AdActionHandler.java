/*
 * Carries out the actions an ad page asks for, and turns every outcome into an ActionResult
 * instead of letting exceptions escape. All methods share four pieces of state: the optional
 * Activity, the application context, the WebView proxy and the current ad card. WebView work goes
 * through the proxy. It runs directly on the main thread; from any other thread it is posted to
 * the shared TaskExecutor as a task built from this handler. To open a page, the handler either
 * posts an OpenPageTask, which needs an Activity, or starts the AdBrowser screen with the card
 * attached to the Intent.
 */
package net.youmi.android.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.youmi.android.AdBrowser;
import net.youmi.android.base.model.ActionResult;
import net.youmi.android.base.model.AdActionTarget;
import net.youmi.android.base.model.AdClickInfo;
import net.youmi.android.base.model.AdInfo;
import net.youmi.android.base.model.AdInfoExtended;
import net.youmi.android.base.model.AdInfoList;
import net.youmi.android.base.model.AdRequest;
import net.youmi.android.base.model.TaskCallback;
import net.youmi.android.base.model.TaskRequest;
import net.youmi.android.base.web.proxy.WebViewProxy;
import net.youmi.android.feature.OpenPageTask;
import net.youmi.android.feature.download.task.BatchLoader;
import net.youmi.android.feature.download.task.DownloadTask;
import net.youmi.android.feature.request.RequestHelper;
import net.youmi.android.util.task.TaskExecutor;

import org.apache.http.util.EncodingUtils;

/**
 * 广告行为的实现类，所有具体的行为的执行都在这个类的对应方法里
 */
public class AdActionHandler implements AdActionTarget
{

    /**
     * 关联的 Activity
     */
    protected Activity activity;

    /**
     * 关联的Context
     */
    protected Context appContext;

    /**
     * 广告页面维持的WebView 引用
     */
    protected WebViewProxy proxy;

    /**
     * 广告卡信息
     */
    protected AdInfo adInfo;

    /**
     * 构造方法
     * 
     * @param activity
     *            Activity 实例
     * @param proxy
     *            广告页面的webview 代理类
     * @param adInfo
     *            广告卡信息
     */
    public AdActionHandler(Activity activity, WebViewProxy proxy, AdInfo adInfo)
    {
        // Here the application context is derived from the given activity, so a null activity
        // throws out of the constructor; the Context overload below tolerates non-Activity
        // contexts.
        this.activity = activity;
        appContext = this.activity.getApplicationContext();
        this.proxy = proxy;
        this.adInfo = adInfo;
    }

    /**
     * 构造方法
     * 
     * @param context
     *            Context
     * @param proxy
     *            广告页面的webview 代理类
     * @param adInfo
     *            广告卡信息
     */
    public AdActionHandler(Context context, WebViewProxy proxy, AdInfo adInfo)
    {
        // Only an Activity context is kept in activity; for any other context it stays null.
        // openWindow then returns Exception, and openBrowser launches from the application context
        // with FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity)
        {
            activity = (Activity) context;
        }
        appContext = context.getApplicationContext();
        this.proxy = proxy;
        this.adInfo = adInfo;
    }

    @Override
    public Context getContext()
    {
        return appContext;
    }

    /**
     * Passes the current card's display mode along with the request. Any throwable is swallowed
     * and null is returned, so callers must read null as failure.
     */
    @Override
    public String fetchString(String siteID, String httpUrl)
    {
        String result = null;

        try
        {

            result = RequestHelper.fetchUrl(getContext(), siteID, httpUrl, getDisplayMode());

        }
        catch (Throwable e)
        {

        }

        return result;
    }

    /**
     * Like fetchString, this returns null both on failure and when RequestHelper itself yields
     * null.
     */
    @Override
    public String fetchFromRequest(AdRequest adRequest)
    {
        String result = null;
        try
        {
            result = RequestHelper.fetchRequest(getContext(), adRequest);
        }
        catch (Throwable e)
        {
        }

        return result;
    }

    /**
     * Like the other two notSupported hooks, this ignores its arguments and always reports
     * UnSupport.
     */
    @Override
    public ActionResult notSupported(String action)
    {
        return ActionResult.UnSupport;
    }

    @Override
    public ActionResult notSupportedWindow(AdInfoExtended adCardInfo)
    {
        return ActionResult.UnSupport;
    }

    @Override
    public ActionResult notSupportedDownload(String actionRedirectUrl, String url, String downloadTitle, long downLoadId)
    {
        return ActionResult.UnSupport;
    }

    /**
     * Success only means the shared TaskExecutor accepted the SubmitTask, which is given this
     * handler and the callback. A rejected post or a throw during construction yields Exception.
     */
    @Override
    public ActionResult submitTask(TaskRequest taskRequest, TaskCallback callback)
    {
        try
        {
            SubmitTask submitTask = new SubmitTask(this, taskRequest, callback);

            TaskExecutor taskExecutor = TaskExecutor.getInstance();

            if (taskExecutor.post(submitTask))
            {
                return ActionResult.Success;
            }
        }
        catch (Throwable e)
        {

        }

        return ActionResult.Exception;
    }

    /**
     * A null proxy throws, and the catch turns it into Exception, just as when the proxy returns
     * false.
     */
    @Override
    public ActionResult setVisibility(int visibility)
    {
        try
        {
            if (proxy.proxySetVisibility(visibility))
            {
                return ActionResult.Success;
            }
        }
        catch (Throwable e)
        {

        }

        return ActionResult.Exception;
    }

    /**
     * Success means DownloadTask.start returned without throwing, not that the download finished.
     * The task gets the application context rather than the Activity.
     */
    @Override
    public ActionResult startDownload(int displayMode, AdRequest adRequest)
    {
        ActionResult result;

        try
        {
            DownloadTask downloadTask = new DownloadTask(appContext, adRequest, displayMode);
            downloadTask.start();
            result = ActionResult.Success;
        }
        catch (Throwable e)
        {
            result = ActionResult.Exception;
        }

        return result;
    }

    /**
     * Loads with the caller's context rather than appContext; Success again only means
     * BatchLoader.load did not throw.
     */
    @Override
    public ActionResult runBatch(Context context, List batchRequests)
    {
        ActionResult result;

        try
        {
            BatchLoader.load(context, batchRequests);
            result = ActionResult.Success;
        }
        catch (Throwable e)
        {
            result = ActionResult.Exception;
        }

        return result;
    }

    /**
     * Only the first card of the list is used. If it is null nothing is launched, yet Success is
     * still returned.
     */
    @Override
    public ActionResult openBrowser(AdInfoList adInfoList)
    {
        try
        {
            AdInfo browserCard = adInfoList.get(0);
            if (browserCard != null)
            {

                // Gives the card this handler's tip info only when the card has none of its own.
                // The inner try keeps a failure here from stopping the launch.
                try
                {
                    if (adInfo != null && adInfo.getTipInfo() != null && browserCard.getTipInfo() == null)
                    {
                        browserCard.setTipInfo(adInfo.getTipInfo());
                    }
                }
                catch (Throwable e)
                {
                }

                Intent intent;
                if (activity != null)
                    intent = new Intent(activity, AdBrowser.class);
                else
                {
                    intent = new Intent(appContext, AdBrowser.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 非 Activity 的 Context 启动 Activity 时必须使用FLAG_ACTIVITY_NEW_TASK
                }
                // The card travels as an Intent extra under this fixed key string, so whatever
                // reads it back has to use the same string.
                intent.putExtra("aca5522945c72310f9f22b333c68f2b3", browserCard);

                // getActiveContext picks the Activity when present, which is the same context the
                // Intent was built for in the branch above.
                getActiveContext().startActivity(intent);
            }
        }
        catch (Throwable e)
        {
            return ActionResult.Exception;
        }

        return ActionResult.Success;
    }

    /**
     * Builds a fresh card in this handler's load and display modes. Identity fields and tip info
     * come from the current card; click id, request method, post data and URL come from
     * adClickInfo. Extended cards also copy their texts, icon, window size and style and go to
     * openWindow; plain cards go to openBrowser as a one-item list.
     */
    @Override
    public ActionResult openAdPage(AdClickInfo adClickInfo)
    {
        ActionResult result;
        try
        {
            // With no click info nothing is opened.
            if (adClickInfo == null)
            {
                result = ActionResult.Exception;
            }
            else
            {

                // A null adInfo fails this instanceof test. The else branch then throws on
                // adInfo.getAdId, and the catch returns Exception.
                if (adInfo instanceof AdInfoExtended)
                {
                    AdInfoExtended adInfoExtended = (AdInfoExtended) adInfo;

                    AdInfoExtended newAdInfoExtended = new AdInfoExtended(getLoadMode(), getDisplayMode());

                    newAdInfoExtended.setTitle(adInfoExtended.getTitle());
                    newAdInfoExtended.setSubtitle(adInfoExtended.getSubtitle());
                    newAdInfoExtended.setIconUrl(adInfoExtended.getIconUrl());
                    newAdInfoExtended.setDescription(adInfoExtended.getDescription());

                    newAdInfoExtended.setWindowWidth(adInfoExtended.getWindowWidth());
                    newAdInfoExtended.setWindowHeight(adInfoExtended.getWindowHeight());

                    newAdInfoExtended.setAdId(adInfoExtended.getAdId());
                    newAdInfoExtended.setSource(adInfoExtended.getSource());
                    newAdInfoExtended.setSessionId(adInfoExtended.getSessionId());

                    newAdInfoExtended.setClickId(adClickInfo.getClickId());
                    newAdInfoExtended.setRequestMethod(adClickInfo.getRequestMethod());
                    newAdInfoExtended.setPostData(adClickInfo.getPostData());
                    newAdInfoExtended.setWindowStyle(adInfoExtended.getWindowStyle());

                    newAdInfoExtended.setUrl(adClickInfo.getUrl());
                    newAdInfoExtended.setTipInfo(adInfoExtended.getTipInfo());

                    openWindow(newAdInfoExtended);
                }
                else
                {
                    AdInfo newAdInfo = new AdInfo(getLoadMode(), getDisplayMode());
                    newAdInfo.setAdId(adInfo.getAdId());
                    newAdInfo.setSource(adInfo.getSource());
                    newAdInfo.setSessionId(adInfo.getSessionId());

                    newAdInfo.setClickId(adClickInfo.getClickId());
                    newAdInfo.setRequestMethod(adClickInfo.getRequestMethod());
                    newAdInfo.setPostData(adClickInfo.getPostData());

                    newAdInfo.setUrl(adClickInfo.getUrl());
                    newAdInfo.setTipInfo(adInfo.getTipInfo());

                    AdInfoList adCardInfoList = new AdInfoList();
                    adCardInfoList.add(newAdInfo);
                    openBrowser(adCardInfoList);
                }

                // Success is set once the card has been handed on; the ActionResult returned by
                // openWindow or openBrowser is not used.
                result = ActionResult.Success;
            }
        }
        catch (Throwable e)
        {
            result = ActionResult.Exception;
        }

        return result;
    }

    /**
     * Requires an Activity because OpenPageTask is built with one. Success means the task was
     * posted, not that the page is shown.
     */
    @Override
    public ActionResult openWindow(AdInfoExtended adCardInfo)
    {
        try
        {
            if (activity == null)
            {
                return ActionResult.Exception;
            }

            try
            {
                // The tip info is inherited here in the same way as in openBrowser.
                if (adInfo != null && adInfo.getTipInfo() != null && adCardInfo.getTipInfo() == null)
                {
                    adCardInfo.setTipInfo(adInfo.getTipInfo());
                }
            }
            catch (Throwable e)
            {
            }

            TaskExecutor taskExecutor = TaskExecutor.getInstance();
            OpenPageTask openPageTask = new OpenPageTask(activity, adCardInfo);
            if (taskExecutor.post(openPageTask))
            {
                return ActionResult.Success;
            }
        }
        catch (Throwable e)
        {

        }

        return ActionResult.Exception;

    }

    /**
     * Both mode getters fall back to 0 when there is no card, so cards built in openAdPage then
     * get mode 0.
     */
    @Override
    public int getLoadMode()
    {
        return adInfo != null ? adInfo.getLoadMode() : 0;
    }

    @Override
    public int getDisplayMode()
    {
        return adInfo != null ? adInfo.getDisplayMode() : 0;
    }

    /**
     * Prefers the Activity so that launches stay in its task, and falls back to the application
     * context.
     */
    protected Context getActiveContext()
    {
        return activity != null ? activity : appContext;
    }

    /**
     * Later calls to loadPage, setVisibility and closeWindow act on whichever proxy was set last.
     */
    @Override
    public void setProxy(WebViewProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Clears the WebView history, then loads the card's URL, with a POST or a plain load. Every
     * step runs inline on the main thread or is posted as a task otherwise.
     */
    @Override
    public ActionResult loadPage()
    {
        try
        {
            // Without a card or a proxy nothing is loaded, and Exception is returned.
            if (adInfo != null && proxy != null)
            {
                try
                {
                    // Proxy calls are made directly only on the main thread. Otherwise a
                    // ClearHistoryTask is posted, and a failure there does not stop the load
                    // below.
                    if (TaskExecutor.isMainThread())
                    {
                        proxy.proxyClearWebViewHistory();
                    }
                    else
                    {
                        TaskExecutor.getInstance().post(new ClearHistoryTask(this));
                    }
                }
                catch (Throwable e)
                {
                }

                // Request method 2 with non-null post data sends a POST. Any other method, or
                // method 2 with null data, falls back to a plain URL load.
                if (adInfo.getRequestMethod() == 2 && adInfo.getPostData() != null)
                {
                    // Off the main thread, Success only means PostUrlTask was accepted; the
                    // outcome of the post itself is not seen here.
                    if (TaskExecutor.isMainThread())
                    {
                        if (proxy.proxyPostUrl(adInfo.getUrl(), EncodingUtils.getBytes(adInfo.getPostData(), "BASE64")))
                        {
                            return ActionResult.Success;
                        }
                    }
                    else if (TaskExecutor.getInstance().post(new PostUrlTask(this)))
                    {
                        return ActionResult.Success;
                    }
                }
                else
                {
                    // The same split applies: inline proxyLoadUrl on the main thread, otherwise a
                    // posted LoadUrlTask whose acceptance alone counts as Success.
                    if (TaskExecutor.isMainThread())
                    {
                        if (proxy.proxyLoadUrl(adInfo.getUrl()))
                        {
                            return ActionResult.Success;
                        }
                    }
                    else if (TaskExecutor.getInstance().post(new LoadUrlTask(this)))
                    {
                        return ActionResult.Success;
                    }
                }

            }

        }
        catch (Throwable e)
        {

        }

        return ActionResult.Exception;

    }

    /**
     * A null proxy or a false return from proxyCloseCurrentWindow both yield Exception.
     */
    @Override
    public ActionResult closeWindow()
    {
        try
        {
            if (proxy.proxyCloseCurrentWindow())
            {
                return ActionResult.Success;
            }
        }
        catch (Throwable e)
        {

        }

        return ActionResult.Exception;
    }

}
