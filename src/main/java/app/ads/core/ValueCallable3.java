package app.ads.core;

import java.util.concurrent.Callable;

public class ValueCallable3 implements Callable {
    public final AdInfo2 source;

    @Override
    public Object call() {
        return this.source.getValue();
    }

    public ValueCallable3(AdInfo2 info) {
        this.source = info;
    }
}
