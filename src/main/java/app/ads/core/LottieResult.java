/*
 * Carries a task's outcome as either a value or a Throwable, with each constructor setting one
 * field and nulling the other. equals matches an equal non-null value, or else two errors with the
 * same toString text.
 */
package app.ads.core;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LottieResult<V> {

    @Nullable
    public final V value;

    @Nullable
    public final Throwable error;

    public LottieResult(V value) {
        this.value = value;
        this.error = null;
    }

    public LottieResult(Throwable error) {
        this.value = null;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LottieResult)) return false;
        LottieResult<?> that = (LottieResult<?>) o;
        // Two results that both hold a null value and a null error are equal only when they are
        // the same object.
        if (value != null && value.equals(that.value)) return true;
        return error != null && that.error != null && error.toString().equals(that.error.toString());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{value, error});
    }
}
