/*
 * Adapts a SlotLoader.Source to Callable, so each call returns the source's current get() result.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable implements Callable {
    public final SlotLoader.Source delegate;

    public ResultCallable(SlotLoader.Source delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object call() {
        return delegate.get();
    }
}
