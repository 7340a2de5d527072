/*
 * Stateless singleton reached through INSTANCE; its only behavior is returning a fixed string from
 * toString.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

public final class EmptyKey {
    @NotNull
    public final static EmptyKey INSTANCE = new EmptyKey();

    @Override
    @NotNull
    public String toString() {
        return StringDecoder.a("");
    }
}
