/*
 * Wraps a bitmap resource so it can be handed out as a BitmapDrawable, passing size, recycling and
 * initialization through to the wrapped resource.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * BitmapDrawable这种Drawable的实现
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
    public final Resources resources;
    public final Resource<Bitmap> resource;

    @Nullable
    public static Resource<BitmapDrawable> create(@NonNull Resources resources, @Nullable Resource<Bitmap> resource) {
        // A null bitmap resource yields null rather than a wrapper.
        if (resource == null) return null;
        return new BitmapDrawableResource(resources, resource);
    }

    public BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> resource) {
        this.resources = AdUtils.requireNonNull(resources);
        this.resource = AdUtils.requireNonNull(resource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Each call builds a new drawable over the same bitmap, so the drawables share pixels but
        // not their own state.
        return new BitmapDrawable(resources, resource.get());
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        resource.recycle();
    }

    @Override
    public void initialize() {
        // Initialization is forwarded only when the wrapped resource supports it.
        if (resource instanceof Initializable) {
            ((Initializable) resource).initialize();
        }
    }
}
