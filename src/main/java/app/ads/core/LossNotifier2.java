package app.ads.core;

public class LossNotifier2 implements Runnable {

    public final AdBidHolder.BidEntry sender;
    public final int lossReason;

    public LossNotifier2(AdBidHolder.BidEntry bidderSender, int reason) {
        this.sender = bidderSender;
        this.lossReason = reason;
    }

    @Override
    public void run() {
        sender.ad.sendLossNotification(0, lossReason, null);
    }
}
