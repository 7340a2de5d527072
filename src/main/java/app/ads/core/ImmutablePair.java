/*
 * A serializable pair of two final values with value equality: equals compares both members with
 * Preconditions.objectsEqual, hashCode combines their hashes, and toString prints them in
 * parentheses around a decoded separator.
 */
package app.ads.core;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImmutablePair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public ImmutablePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else {
            boolean result;
            // Any other type, including null, is unequal.
            if (other instanceof ImmutablePair) {
                ImmutablePair pair = (ImmutablePair)other;
                if (Preconditions.objectsEqual(this.first, pair.first) && Preconditions.objectsEqual(this.second, pair.second)) {
                    result = true;
                    return result;
                }
            }

            result = false;
            return result;
        }
    }

    public int hashCode() {
        Object value = this.first;
        // The hash is 31 times the first member's hash plus the second's, with 0 for null; e.g.
        // hashes 2 and 5 give 67.
        int hash = (value != null ? value.hashCode() : 0) * 31;
        value = this.second;
        int secondHash;
        if (value != null) {
            secondHash = value.hashCode();
        } else {
            secondHash = 0;
        }

        return hash + secondHash;
    }

    @NotNull
    public String toString() {
        return "(" + this.first + StringDecoder.decode("K28=") + this.second + ")";
    }
}
