/*
 * Youmi ad SDK replacement: clears the handler's page history on the main thread.
 */
package net.youmi.android.action;

public class ClearHistoryTask implements Runnable {

    private final AdActionHandler handler;

    public ClearHistoryTask(AdActionHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.proxy.proxyClearWebViewHistory();
    }
}
