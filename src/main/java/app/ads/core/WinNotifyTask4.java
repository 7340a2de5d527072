package app.ads.core;

public class WinNotifyTask4 implements Runnable {

    public final AdHolder ad;

    public WinNotifyTask4(AdHolder ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.nativeAd.sendWinNotification((int) ad.getCpm());
    }
}
