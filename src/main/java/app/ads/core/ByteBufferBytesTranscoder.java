/*
 * Turns a decoded GIF resource back into raw bytes by reaching through the drawable's frame loader
 * to the decoder's data buffer and copying it into a byte-array resource.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class ByteBufferBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    public ByteBufferBytesTranscoder() {
    }

    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        // asReadOnlyBuffer shares the content but has its own position and limit, so copying out
        // leaves the decoder's buffer untouched.
        ByteBuffer byteBuffer = gifData.state.frameLoader.decoder.getData().asReadOnlyBuffer();
        return new ByteArrayResource(ByteBufferUtils.toByteArray(byteBuffer));
    }
}
