package app.ads.core;

public class LossNotifier implements Runnable {
    public final BidAd owner;

    public final int price;

    @Override
    public void run() {
        owner.ad.sendLossNotification(0, price, null);
    }

    public LossNotifier(BidAd bidAd, int i) {
        owner = bidAd;
        price = i;
    }
}
