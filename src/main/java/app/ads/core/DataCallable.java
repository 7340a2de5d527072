/*
 * Wraps a KsFeedNativeAd so that call() returns its getMediaExtra() value, read each time call()
 * runs rather than once at construction.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class DataCallable implements Callable {
    public final KsFeedNativeAd source;

    public DataCallable(KsFeedNativeAd source) {
        this.source = source;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return source.getMediaExtra();
    }
}
