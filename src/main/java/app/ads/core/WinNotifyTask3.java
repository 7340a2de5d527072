package app.ads.core;

public class WinNotifyTask3 implements Runnable {

    public final BiddingSession info;

    public WinNotifyTask3(BiddingSession info) {
        this.info = info;
    }

    @Override
    public void run() {
        info.interstitialAd.sendWinNotification((int) info.getCpm());
    }
}
