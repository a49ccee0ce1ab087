/*
 * Youmi ad SDK replacement: loads the handler's ad page on the main thread.
 */
package net.youmi.android.action;

public class LoadUrlTask implements Runnable {

    private final AdActionHandler handler;

    public LoadUrlTask(AdActionHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.proxy.proxyLoadUrl(handler.adInfo.getUrl());
    }
}
