/*
 * Adapts a ValueProvider to Callable, fetching the value from the provider each time call runs.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class ValueCallable4 implements Callable {

    public final ValueLoader.ValueProvider provider;

    public ValueCallable4(ValueLoader.ValueProvider provider) {

        this.provider = provider;
    }

    @Override
    public Object call() {
        return provider.getValue();
    }
}
