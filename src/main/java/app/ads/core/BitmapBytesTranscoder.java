/*
 * Turns a bitmap resource into an in-memory byte resource by compressing it to JPEG at quality
 * 100.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * 这个类可以将Bitmap转码成byte数组
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap bitmap = resource.get();
        bitmap.compress(format, quality, bos);
        // The bitmap resource is recycled once its bytes are copied out, so the caller must not
        // use it after transcode.
        resource.recycle();
        return new ByteArrayResource(bos.toByteArray());
    }
}
