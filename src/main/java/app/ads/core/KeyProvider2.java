package app.ads.core;

import androidx.annotation.Nullable;

/**
 * Key值生成agent
 */
public interface KeyProvider2 {

    @Nullable
    String getKey();
}
