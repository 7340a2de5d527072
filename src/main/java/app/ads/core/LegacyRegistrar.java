/*
 * Callback given a context, a Glide instance and a registry to register components into.
 */
package app.ads.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 旧版的Registrar接口
 */
@Deprecated
public interface LegacyRegistrar {
    void register(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
