/*
 * Holds two mutable, nullable values of one type, with equality, hashing and text built from both.
 */
package app.ads.core;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair<T> {

    @SuppressWarnings("WeakerAccess")
    public @Nullable
    T first;
    @SuppressWarnings("WeakerAccess")
    public @Nullable
    T second;


    @Override
    public boolean equals(Object o) {
        // Equality is reported only against an androidx Pair. It compares first and second with
        // equals, and null matches only null.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return (p.first == first || (p.first != null && p.first.equals(first)))
                && (p.second == second || (p.second != null && p.second.equals(second)));
    }

    @Override
    public int hashCode() {
        // XOR of both hashes with null counted as 0, so (null, x) hashes the same as x alone.
        return ((first == null) ? 0 : first.hashCode()) ^ ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + first + " " + second + StringDecoder.decode("");
    }
}
