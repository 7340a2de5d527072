/*
 * Runs the initializer on the first getValue call, caches the result and then drops the
 * initializer; there is no locking.
 */
package app.ads.core;

import java.io.Serializable;

public final class UncheckedLazyValue<T> implements ValueHolder<T>, Serializable {
    /**
     * A private sentinel is used instead of null, so an initializer that returns null still runs
     * only once.
     */
    private static final Object UNSET = new Object();
    private Initializer<? extends T> initializer;
    private Object value = UNSET;

    public UncheckedLazyValue(Initializer<? extends T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        if (value == UNSET) {
            value = initializer.invoke();
            initializer = null;
        }
        return (T) value;
    }
}
