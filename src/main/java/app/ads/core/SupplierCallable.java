/*
 * Adapts a BiddingSession to Callable by returning its compute() result on every call.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class SupplierCallable implements Callable {
    public final BiddingSession source;

    @Override
    public Object call() {
        return this.source.compute();
    }

    public SupplierCallable(BiddingSession adHolder) {
        this.source = adHolder;
    }
}
