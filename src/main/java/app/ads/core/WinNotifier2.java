package app.ads.core;

public class WinNotifier2 implements Runnable {

    public final AdBidder.NativeAdHolder target;

    public WinNotifier2(AdBidder.NativeAdHolder target) {
        this.target = target;
    }

    @Override
    public void run() {
        AdBidder.NativeAdHolder target = this.target;
        target.ad.sendWinNotification((int) target.getCpm());
    }

}
