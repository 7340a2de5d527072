/*
 * Decodes an InputStream into a Bitmap resource through a Downsampler, layering wrappers around
 * the source. The source is wrapped in a recyclable buffered stream, or reused if it already is
 * one. That goes into an exception-catching stream, then a limited stream handed to the
 * downsampler. The callbacks let the downsampler fix the buffer's mark limit after decoding and
 * raise any IOException the catching stream stored, after returning the bitmap to the pool.
 * Wrappers are released in finally, but the buffered stream only when this method created it.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    public final Downsampler downsampler;
    public final ItemCache byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ItemCache byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }


    @Override
    public Resource<Bitmap> decode(
            @NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        RecyclableStream bufferedStream;
        boolean ownsBufferedStream;
        // A caller's RecyclableStream is reused and left unreleased here, since its owner still
        // holds it.
        if (source instanceof RecyclableStream) {
            ownsBufferedStream = false;
            bufferedStream = (RecyclableStream) source;
        } else {
            ownsBufferedStream = true;
            bufferedStream = new RecyclableStream(source, byteArrayPool);
        }

        ExceptionCatchingStream exceptionStream = ExceptionCatchingStream.wrap(bufferedStream);
        LimitedInputStream invalidatingStream = new LimitedInputStream(exceptionStream);
        // The callbacks share the same buffered and catching streams the downsampler reads
        // through, so they can act on their state mid-decode.
        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionStream);
        try {
            return downsampler.decode(invalidatingStream, width, height, options, callbacks);
        } finally {
            // Runs whether decode returns or throws, so the catching wrapper is always released.
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }


    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // Accepts every stream; failures only show up during decode.
        return true;
    }

    public static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
        public final RecyclableStream stream;
        public final ExceptionCatchingStream exceptionHolder;

        public DecodeCallbacks(RecyclableStream stream, ExceptionCatchingStream exceptionHolder) {
            this.stream = stream;
            this.exceptionHolder = exceptionHolder;
        }

        @Override
        public void onDecodeFinished() {
            stream.fixMarkLimit();
        }

        @Override
        public void onObjectDecoded(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
            // The catching stream stores a read failure instead of throwing it. Here that stored
            // error is rethrown, and a bitmap already produced goes back to the pool rather than
            // being leaked.
            IOException exception = exceptionHolder.exception;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw exception;
            }
        }
    }
}
