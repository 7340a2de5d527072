/*
 * A raw Callable that returns the held draw ad's getMediaInfoString result as an Object.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class KsDrawMediaExtraCallable implements Callable {
    public final KsDrawNativeAd task;

    public KsDrawMediaExtraCallable(KsDrawNativeAd task2) {
        this.task = task2;
    }

    public Object call() {
        return this.task.getMediaInfoString();
    }
}
