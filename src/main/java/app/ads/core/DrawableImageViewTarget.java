package app.ads.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * A target for displaying a
 * {@link Drawable} in an
 * {@link ImageView}.
 *
 */
public class DrawableImageViewTarget extends ViewTarget {

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(@Nullable Object resource) {
        ((ImageView) this.view).setImageDrawable((Drawable) resource);
    }
}
