/*
 * Immutable, always-empty Map singleton: every lookup reports nothing, the key, value and entry
 * views return shared empty collections, and every mutator throws UnsupportedOperationException.
 */
package app.ads.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyMap
implements Map,
Serializable {
    public static final long serialVersionUID = 8246714829545688274L;
    @NotNull
    public static final EmptyMap INSTANCE = new EmptyMap();

    /**
     * Deserialization hands back INSTANCE instead of a new object, so only one instance exists and
     * identity checks keep working.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    public void clear() {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public boolean containsKey(@Nullable Object key) {
        return false;
    }

    public final boolean containsValue(@Nullable Object value) {
        boolean isVoid = value instanceof Void;
        if (isVoid) {
            Checks.checkNotNull((Void)value, StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Equal to any empty Map of any class, as the Map contract requires; hashCode returns 0 to
     * match, since an empty map's entry hash sum is zero.
     */
    public boolean equals(@Nullable Object other) {
        return other instanceof Map && ((Map)other).isEmpty();
    }

    public final Object get(@Nullable Object key) {
        return null;
    }

    public int hashCode() {
        return 0;
    }

    public boolean isEmpty() {
        return true;
    }

    public final int size() {
        return 0;
    }

    @NotNull
    public final Set<Object> keySet() {
        return (Set)EmptySet.INSTANCE;
    }

    public Object put(Object key, Object value) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public void putAll(Map map) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public Object remove(Object key) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    @NotNull
    public final Collection values() {
        return (Collection)EmptyList.INSTANCE;
    }

    @NotNull
    public final Set<Map.Entry> entrySet() {
        return (Set)EmptySet.INSTANCE;
    }

    @NotNull
    public String toString() {
        return StringDecoder.decode("");
    }
}
