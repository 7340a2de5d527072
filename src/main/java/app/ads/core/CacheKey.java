package app.ads.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class CacheKey<T> {

    public final String key;
    public final T value;

    public final KeyUpdater<T> updater;

    public interface KeyUpdater<T> {

        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);

    }

    public volatile byte[] keyBytes;

    public static final KeyUpdater<Object> NO_OP_UPDATER = new KeyUpdater<Object>() {

        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value,
                           @NonNull MessageDigest messageDigest) {
        }

    };

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> CacheKey<T> of(@NonNull String key, @NonNull T value) {
        return new CacheKey<>(key, value, (KeyUpdater<T>) NO_OP_UPDATER);
    }

    public CacheKey(@NonNull String key, @Nullable T value, @NonNull KeyUpdater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(StringCodec.decode(""));
        }
        this.key = key;
        this.value = value;
        AdUtils.checkNotNull(updater);
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheKey) {
            CacheKey<?> other = (CacheKey<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return LogHelper.closeQuoted(new StringBuilder().append(StringCodec.decode("")), key, '\'', '}');
    }

}
