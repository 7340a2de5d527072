package app.ads.core;

public class WinNotifier2 implements Runnable {

    public final AdHolder2 target;

    public WinNotifier2(AdHolder2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        AdHolder2 target = this.target;
        target.loadedAd.sendWinNotification((int) target.getCpm());
    }

}
