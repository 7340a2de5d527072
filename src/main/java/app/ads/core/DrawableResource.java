/*
 * Wraps a non-null Drawable as a Glide resource. Its size comes from the bitmap when there is one
 * and otherwise from an estimate. initialize prepares any bitmap ahead of drawing, and recycle
 * releases nothing.
 */
package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/** A decoded Drawable; each get() hands out a fresh copy of its constant state. */
public class DrawableResource implements Resource<Drawable>, Initializable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = AdUtils.requireNotNull(drawable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public Drawable get() {
        Drawable.ConstantState state = drawable.getConstantState();
        // Without a constant state the same instance is returned, so callers then share its bounds
        // and state.
        return state == null ? drawable : state.newDrawable();
    }

    @Override
    public int getSize() {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return BitmapUtils.getBitmapSize(((BitmapDrawable) drawable).getBitmap());
        }
        // Estimates 4 bytes per pixel of intrinsic size, with at least 1; an intrinsic size of -1
        // by -1 gives 4, and a width of 0 gives 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    /**
     * Nothing is freed here; the drawable is left to the garbage collector.
     */
    @Override
    public void recycle() {
    }

    @Override
    public void initialize() {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // prepareToDraw lets the system upload the bitmap before its first draw.
            if (bitmap != null) bitmap.prepareToDraw();
        }
    }
}
