package app.ads.core;

public class WinNotifyTask3 implements Runnable {

    public final AdInfo2 info;

    public WinNotifyTask3(AdInfo2 info) {
        this.info = info;
    }

    @Override
    public void run() {
        info.notifier.sendWinNotification((int) info.getCpm());
    }
}
