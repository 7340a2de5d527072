/*
 * Computes a value once, from its initializer on the first getValue, and caches it, including a
 * null result.
 */
package app.ads.core;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class LazyValue<T> implements ValueHolder<T>, Serializable {
    private static final Object UNSET = new Object();
    private volatile Initializer<? extends T> initializer;
    private final AtomicReference<Object> value = new AtomicReference<>(UNSET);

    public LazyValue(Initializer<? extends T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        Object v = value.get();
        if (v != UNSET) return (T) v;
        Initializer<? extends T> init = initializer;
        // Racing threads may each run the initializer, but only the first compareAndSet result is
        // kept, and the winning thread then drops the initializer.
        if (init != null && value.compareAndSet(UNSET, init.invoke())) initializer = null;
        return (T) value.get();
    }
}
