/*
 * Wraps an AdLoadManager.NativeAdHolder so that call() returns holder.getValue() as it stands at
 * the moment call() runs.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class ValueCallable5 implements Callable {
    public final AdLoadManager.NativeAdHolder holder;

    public ValueCallable5(AdLoadManager.NativeAdHolder nativeAdHolder) {
        this.holder = nativeAdHolder;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return holder.getValue();
    }
}
