/*
 * Callable that reads the session's value only when call runs and returns it unchanged.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class ValueCallable3 implements Callable {
    public final BiddingSession source;

    @Override
    public Object call() {
        return this.source.getValue();
    }

    public ValueCallable3(BiddingSession info) {
        this.source = info;
    }
}
