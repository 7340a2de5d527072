/*
 * A raw Callable that returns the held feed ad's getFeedView result, so an executor can fetch the
 * view.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class KsFeedViewCallable implements Callable {
    public final KsFeedNativeAd source;

    public KsFeedViewCallable(KsFeedNativeAd source) {
        this.source = source;
    }

    @Override
    public Object call() {
        return source.getFeedView();
    }
}
