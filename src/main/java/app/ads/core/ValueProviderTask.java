/*
 * Adapts a NativeAdLoader.Action to Callable, returning whatever the action provides on each call.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class ValueProviderTask implements Callable {
    public final NativeAdLoader.Action provider;

    @Override
    public Object call() {
        return provider.provide();
    }

    public ValueProviderTask(NativeAdLoader.Action provider) {
        this.provider = provider;
    }
}
