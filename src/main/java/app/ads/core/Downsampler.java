/*
 * Decodes a bitmap in two passes over one marked stream. A bounds-only pass reads the size; then
 * the stream is reset and decoded with a power-of-two sample size that keeps the image at least
 * the requested width and height. Callbacks run after each pass, and IOExceptions escape unchecked
 * through sneakyThrow.
 */
package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;

/** Decodes a stream into a Bitmap no larger than needed for the requested size. */
public class Downsampler {
    public interface DecodeCallbacks {
        void onDecodeFinished();

        void onObjectDecoded(BitmapPool bitmapPool, Bitmap bitmap) throws IOException;
    }

    public static final DecodeCallbacks DEFAULT_FORMAT = new DecodeCallbacks() {
        @Override
        public void onDecodeFinished() {
        }

        @Override
        public void onObjectDecoded(BitmapPool bitmapPool, Bitmap bitmap) {
        }
    };

    public final BitmapPool bitmapPool;

    public Downsampler(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public Resource<Bitmap> decode(InputStream is, int width, int height, Options options, DecodeCallbacks callbacks) {
        try {
            // The stream must support mark and reset, and the bounds pass must read no more than 5
            // MiB, or reset fails.
            is.mark(5 * 1024 * 1024);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            is.reset();
            callbacks.onDecodeFinished();
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException();
            int sample = 1;
            // Integer.MIN_VALUE in either dimension keeps full size. For a 4000x3000 image and a
            // 1000x700 target, sample 2 gives 2000x1500 and 4 gives 1000x750; 8 would give
            // 500x375, so sample stays 4.
            if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE) {
                while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            opts.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
            // This runs before the null check, so it may receive a null bitmap.
            callbacks.onObjectDecoded(bitmapPool, bitmap);
            if (bitmap == null) throw new IOException();
            return BitmapResource.obtain(bitmap, bitmapPool);
        } catch (IOException e) {
            throw Downsampler.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
