/*
 * Runnable wrapper: running it calls load() on the held NativeAdLoader.Action.
 */
package app.ads.core;

public class ActionLoadTask implements Runnable {

    public final NativeAdLoader.Action task;

    public ActionLoadTask(NativeAdLoader.Action task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.load();
    }
}
