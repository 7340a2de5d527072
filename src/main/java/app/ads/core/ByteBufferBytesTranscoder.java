package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class ByteBufferBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    public ByteBufferBytesTranscoder() {
    }

    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = (GifDrawable)toTranscode.get();
        ByteBuffer byteBuffer = gifData.state.frameLoader.gifDecoder.getData().asReadOnlyBuffer();
        return new ByteArrayResource(ByteBufferUtils.toBytes(byteBuffer));
    }
}
