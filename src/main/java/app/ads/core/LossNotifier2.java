package app.ads.core;

public class LossNotifier2 implements Runnable {

    public final GdtUnifiedNativeAd sender;
    public final int lossReason;

    public LossNotifier2(GdtUnifiedNativeAd bidderSender, int reason) {
        this.sender = bidderSender;
        this.lossReason = reason;
    }

    @Override
    public void run() {
        sender.loadedAd.sendLossNotification(0, lossReason, null);
    }
}
