/*
 * Supplies a key on demand, and getKey may return null.
 */
package app.ads.core;

import androidx.annotation.Nullable;

/**
 * Key值生成agent
 */
public interface LazyHeaderFactory {

    @Nullable
    String getKey();
}
