/*
 * Computes a value on the first getValue, under the given lock or under itself, and returns the
 * stored value after that.
 */
package app.ads.core;

import java.io.Serializable;

public final class GuardedLazyValue<T> implements ValueHolder<T>, Serializable {
    /**
     * A sentinel rather than null, so a null result is also stored and not recomputed.
     */
    private static final Object UNSET = new Object();
    private Initializer<? extends T> initializer;
    private volatile Object value = UNSET;
    private final Object lock;

    public GuardedLazyValue(Initializer<? extends T> initializer, Object lock, int mask) {
        this.initializer = initializer;
        this.lock = lock == null ? this : lock;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        Object v = value;
        if (v != UNSET) return (T) v;
        synchronized (lock) {
            if (value == UNSET) {
                value = initializer.invoke();
                // Dropping the initializer frees what it captures; if invoke throws, value stays
                // UNSET and the next call retries.
                initializer = null;
            }
            return (T) value;
        }
    }
}
