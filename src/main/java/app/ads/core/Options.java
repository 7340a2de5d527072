package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A collection of {@link CacheKey CacheKeys} and their values to apply to loads.
 */
@SuppressWarnings("PMD.LooseCoupling")
public final class Options implements Key {
    public final ArrayMap<CacheKey<?>, Object> values = new CachedHashCodeArrayMap<>();

    public void putAll(@NonNull Options options) {
        this.values.putAll((java.util.Map<CacheKey<?>, Object>) options.values);
    }

    /**
     * Returns the value set for the given {@link CacheKey}, or the default value if it isn't set.
     *
     * @param option The {@link CacheKey} the value was set with.
     * @param <T> The type of the data.
     */
    @Nullable
    public <T> T getOption(@NonNull CacheKey<T> option) {
        return (values.containsKey(option)) ? (T) values.get(option) : option.value;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            CacheKey key = values.keyAt(i);
            Object value = values.valueAt(i);
            CacheKey.KeyUpdater updater = key.updater;
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + values + '}';
    }
}
