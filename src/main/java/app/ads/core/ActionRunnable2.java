package app.ads.core;

public class ActionRunnable2 implements Runnable {

    public final KsFeedNativeAd task;

    @Override
    public void run() {
        task.renderAd();
    }

    public ActionRunnable2(KsFeedNativeAd task) {
        this.task = task;
    }
}
