/*
 * Decodes a bitmap from an in-memory byte buffer. It wraps the buffer as an input stream and hands
 * it to the shared Downsampler using the downsampler's default format.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

    public final Downsampler downsampler;

    public ByteBufferDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) {
        InputStream is = ByteBufferUtils.asInputStream(source);
        return downsampler.decode(is, width, height, options, Downsampler.DEFAULT_FORMAT);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        // Accepts every buffer. Any decoding failure surfaces from the downsampler instead.
        return true;
    }
}
