package app.ads.core;

public class ActionRunnable2 implements Runnable {

    public final NativeAdLoader.Action task;

    public ActionRunnable2(NativeAdLoader.Action task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.perform();
    }
}
