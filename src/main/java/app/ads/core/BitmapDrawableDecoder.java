/*
 * Turns a Bitmap decoder into a BitmapDrawable decoder. handles defers entirely to the wrapped
 * decoder, and decode runs that decoder and wraps its Bitmap resource with the stored Resources
 * through BitmapDrawableResource.create.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Decodes a {@link Bitmap} and wraps it in a {@link BitmapDrawable}.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
    public final Resources resources;

    /**
     * Both arguments pass through AdUtils.requireNotNull before being stored, so both fields are
     * set once and never reassigned.
     */
    public BitmapDrawableDecoder(@NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this.resources = AdUtils.requireNotNull(resources);
        this.bitmapDecoder = AdUtils.requireNotNull(bitmapDecoder);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull Options options) throws IOException {
        Resource<Bitmap> decoded = bitmapDecoder.decode(source, width, height, options);
        // Whatever the wrapped decoder returns is handed unchanged to create, together with the
        // Resources captured at construction.
        return BitmapDrawableResource.create(resources, decoded);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        return bitmapDecoder.handles(source, options);
    }
}
