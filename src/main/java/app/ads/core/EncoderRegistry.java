/*
 * Maps resource classes to encoders through an ordered list. register appends an entry, and
 * getEncoder scans from the front and returns the first encoder whose registered class equals or
 * is a supertype of the requested class, or null if none does. Both methods lock on the registry
 * instance.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<Entry<?>> encoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized <T> ResourceEncoder<T> getEncoder(@NonNull Class<T> resourceClass) {
        int size = encoders.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = encoders.get(i);
            // The first match wins: after registering Object and then String, asking for
            // String.class returns the Object encoder.
            if (entry.dataClass.isAssignableFrom(resourceClass)) {
                return (ResourceEncoder<T>) entry.encoder;
            }
        }
        return null;
    }

    public synchronized <T> void register(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
        encoders.add(new Entry<>(resourceClass, encoder));
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
