package app.ads.core;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class Result2<V> {

    @Nullable
    public final V value;

    @Nullable
    public final Throwable error;

    public Result2(V value) {
        this.value = value;
        this.error = null;
    }

    public Result2(Throwable error) {
        this.value = null;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Result2)) return false;
        Result2<?> that = (Result2<?>) o;
        if (value != null && value.equals(that.value)) return true;
        return error != null && that.error != null && error.toString().equals(that.error.toString());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{value, error});
    }
}
