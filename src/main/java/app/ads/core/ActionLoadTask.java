package app.ads.core;

/** Hands a loaded Kuaishou feed ad to the adapter's loader on the thread it is posted to. */
public class ActionLoadTask implements Runnable {
    public final NativeAdLoader.Action action;

    public ActionLoadTask(NativeAdLoader.Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.load();
    }
}
