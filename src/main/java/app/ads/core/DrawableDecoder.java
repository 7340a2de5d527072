/*
 * Decodes a Drawable source into a DrawableResource. handles casts the source to Drawable and then
 * always accepts it, so a source of another type throws ClassCastException there. decode returns
 * null for a null source.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableDecoder implements ResourceDecoder {

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) {
        Drawable drawable = (Drawable) source;
        return true;
    }

    @Override
    @Nullable
    public Resource decode(
            @NonNull Object source, int width, int height, @NonNull Options options) {
        Drawable drawable = (Drawable) source;
        return drawable != null ? new DrawableResource(drawable) : null;
    }
}
