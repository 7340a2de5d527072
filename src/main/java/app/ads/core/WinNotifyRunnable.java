package app.ads.core;

public class WinNotifyRunnable implements Runnable{
    public final AdHolder2 bidInfo;


    public WinNotifyRunnable(AdHolder2 bidInfo) {
        this.bidInfo = bidInfo;
    }


    @Override
    public void run() {
        bidInfo.loadedAd.sendWinNotification((int) bidInfo.getCpm());
    }
}
