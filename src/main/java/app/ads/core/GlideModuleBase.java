package app.ads.core;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class GlideModuleBase implements ComponentRegistrar, LegacyRegistrar {
    /**
     * The default implementation returns {@code true}.
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }

    @Override
    public void registerComponents(
            @NonNull Context context, @NonNull ComponentRegistry registry) {
        // Default empty impl.
    }

    @Override
    public void register(Context context, Glide imageGlide, Registry registry) {
        // Default empty impl.
    }
}
