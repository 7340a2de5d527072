package app.ads.core;

import java.util.concurrent.Callable;

public class SupplierCallable implements Callable {
    public final AdHolder source;

    @Override
    public Object call() {
        return this.source.compute();
    }

    public SupplierCallable(AdHolder adHolder) {
        this.source = adHolder;
    }
}
