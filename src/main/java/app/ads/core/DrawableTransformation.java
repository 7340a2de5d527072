/*
 * Adapts a bitmap transformation to drawables. It converts the drawable to a pooled bitmap
 * resource, transforms that, and wraps a changed result back into a drawable resource. When
 * conversion is impossible it either throws or passes the input through, depending on isRequired.
 * Equality, hashing and the cache digest all come only from the wrapped bitmap transformation.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class DrawableTransformation implements Transformation<Drawable> {

    public final Transformation<Bitmap> bitmapTransformation;
    public final boolean isRequired;

    public DrawableTransformation(Transformation<Bitmap> wrapped, boolean isRequired) {
        this.bitmapTransformation = wrapped;
        this.isRequired = isRequired;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Resource<Drawable> applyTransform(
            @NonNull Context context, @NonNull Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).bitmapPool;
        Drawable drawable = resource.get();
        Resource<Bitmap> bitmapResourceToTransform =
                DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);

        if (bitmapResourceToTransform == null) {
            if (isRequired) {
                throw new IllegalArgumentException(StringDecoder.decode("") + drawable + StringDecoder.decode(""));
            }
            return resource;
        }

        Resource<Bitmap> transformed = bitmapTransformation.applyTransform(context, bitmapResourceToTransform, outWidth, outHeight);

        // If the transformation returned the very resource it was given, nothing changed: that
        // intermediate bitmap resource is recycled and the original drawable resource is returned.
        if (!transformed.equals(bitmapResourceToTransform)) {
            return (Resource<Drawable>) (Resource) BitmapDrawableResource.create(context.getResources(), transformed);
        }
        transformed.recycle();
        return resource;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // isRequired takes no part here, so two wrappers of equal bitmap transformations compare
        // equal even when only one of them is required.
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
