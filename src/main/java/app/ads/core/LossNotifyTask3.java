package app.ads.core;

public class LossNotifyTask3 implements Runnable {
    public final int price;
    public final NativeAdHolder bidder;

    public LossNotifyTask3(NativeAdHolder bidder, int price) {
        this.bidder = bidder;
        this.price = price;
    }

    @Override
    public void run() {
        bidder.nativeAd.sendLossNotification(0, price, null);
    }
}
