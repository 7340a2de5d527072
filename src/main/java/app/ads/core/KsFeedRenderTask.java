/*
 * A Runnable that calls renderAd on the held feed ad when run.
 */
package app.ads.core;

public class KsFeedRenderTask implements Runnable {

    public final KsFeedNativeAd task;

    @Override
    public void run() {
        task.renderAd();
    }

    public KsFeedRenderTask(KsFeedNativeAd task) {
        this.task = task;
    }
}
