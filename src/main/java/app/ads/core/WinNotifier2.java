package app.ads.core;

public class WinNotifier2 implements Runnable {

    public final GdtUnifiedNativeAd target;

    public WinNotifier2(GdtUnifiedNativeAd target) {
        this.target = target;
    }

    @Override
    public void run() {
        GdtUnifiedNativeAd target = this.target;
        target.loadedAd.sendWinNotification((int) target.getCpm());
    }

}
