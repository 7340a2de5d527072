/*
 * Sends the owner's splash ad a loss notification with 0, the reason given at construction, and
 * null.
 */
package app.ads.core;

public class LossNotifyTask implements Runnable {
    public final AdContainerHandler adapter;
    public final int reason;

    public LossNotifyTask(AdContainerHandler adapter, int reason) {
        this.adapter = adapter;
        this.reason = reason;
    }

    @Override
    public void run() {
        adapter.splashAd.sendLossNotification(0, this.reason, null);
    }
}
