/*
 * Decodes one video frame into a bitmap resource for a model of type T. decode reads the frame
 * time, frame option and scale strategy from the options, then lets the DataSource strategy bind
 * the model to a new MediaMetadataRetriever. It gets the frame through getScaledFrame and releases
 * the retriever on every path before wrapping the bitmap with the bitmap pool. The two option keys
 * feed their id and value into a message digest.
 */
package app.ads.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class VideoFrameDecoder<T> implements ResourceDecoder<T, Bitmap> {
    public static final String TAG = StringDecoder.decode("");
    /**
     * 指定获取某一时间(us)的帧，可以传入负值-1，表示采用默认实现
     */
    public static final CacheKey<Long> FRAME_TIME_KEY = new CacheKey<>(StringDecoder.decode(""), -1L, new CacheKey.KeyUpdater<Long>() {
        // Shared eight-byte buffer for digest updates; the lock and the position reset let
        // concurrent callers reuse it.
        public final ByteBuffer buffer = ByteBuffer.allocate(8);

        @Override
        public void update(@NonNull byte[] id, @NonNull Long value, @NonNull MessageDigest md) {
            md.update(id);
            synchronized (buffer) {
                ((Buffer) buffer).position(0);
                // putLong fills all eight bytes from position 0 in ByteBuffer's default big-endian
                // order, so array() holds exactly the time value.
                md.update(buffer.putLong(value).array());
            }
        }
    });
    /**
     * 指定获取的视频帧偏向的类型
     */
    public static final CacheKey<Integer> FRAME_OPTION_KEY = new CacheKey<>(StringDecoder.decode(""), MediaMetadataRetriever.OPTION_CLOSEST_SYNC, new CacheKey.KeyUpdater<Integer>() {
        public final ByteBuffer buffer = ByteBuffer.allocate(4);

        @Override
        public void update(@NonNull byte[] id, @NonNull Integer value, @NonNull MessageDigest md) {
            // A null option adds nothing, not even its id, to the digest.
            if (value == null) {
                return;
            }
            md.update(id);
            synchronized (buffer) {
                ((Buffer) buffer).position(0);
                md.update(buffer.putInt(value).array());
            }
        }
    });
    public static final DefaultHolder DEFAULT_HOLDER = new DefaultHolder();
    public final DefaultHolder holder;
    public final BitmapPool bitmapPool;
    public final DataSource<T> dataSource;

    public VideoFrameDecoder(BitmapPool bitmapPool, DataSource<T> dataSource) {
        this.bitmapPool = bitmapPool;
        this.dataSource = dataSource;
        this.holder = DEFAULT_HOLDER;
    }

    /**
     * Returns true for every model and options, so the decoder never declines before decode runs.
     */
    @Override
    public boolean handles(@NonNull T model, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull T t, int inWidth, int inHeight, @NonNull Options options) throws IOException {
        // -1 means no specific time; any other negative value is rejected before a retriever is
        // created.
        long frameTimeMicros = options.getOption(FRAME_TIME_KEY);
        if (frameTimeMicros < 0L && frameTimeMicros != -1L) {
            throw new IllegalArgumentException(StringConcat.concat("", new StringBuilder(), frameTimeMicros));
        } else {
            // A missing frame option falls back to the closest sync frame, and a missing scale
            // strategy falls back to the default one.
            Integer frameOption = options.getOption(FRAME_OPTION_KEY);
            if (frameOption == null) {
                frameOption = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            }

            ScaleStrategy sizeStrategy = options.getOption(ScaleStrategy.OPTION);
            if (sizeStrategy == null) {
                sizeStrategy = ScaleStrategy.DEFAULT;
            }

            if (holder == null) {
                throw null;
            }

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

            Bitmap result;
            try {
                // Any RuntimeException from binding the source or extracting the frame is rethrown
                // as IOException, and finally releases the retriever after success and failure
                // alike.
                dataSource.setDataSource(mediaMetadataRetriever, t);
                result = getScaledFrame(mediaMetadataRetriever, frameTimeMicros, frameOption, inWidth, inHeight, sizeStrategy);
            } catch (RuntimeException e) {
                throw new IOException(e);
            } finally {
                mediaMetadataRetriever.release();
            }

            // result is null when the retriever returned no frame.
            return BitmapResource.obtain(result, bitmapPool);
        }
    }

    /**
     * 获取缩放的视频帧
     *
     * @param mediaMetadataRetriever 音视频解析器
     * @param frameTimeMicros        视频时间帧位置  us为单位
     * @param frameOption            视频帧类型偏向,有选择类型
     * @param inWidth                目标宽
     * @param inHeight               目标高
     * @param sizeStrategy           缩放策略
     * @return 计算出来的bitmap
     */
    @Nullable
    public static Bitmap getScaledFrame(MediaMetadataRetriever mediaMetadataRetriever, long frameTimeMicros, int frameOption, int inWidth, int inHeight, ScaleStrategy sizeStrategy) {
        Bitmap result = null;
        // Scaling during extraction needs API 27, where getScaledFrameAtTime exists, real target
        // sizes (Integer.MIN_VALUE on either side skips it) and a strategy other than NONE.
        if (Build.VERSION.SDK_INT >= 27 && inWidth != Integer.MIN_VALUE && inHeight != Integer.MIN_VALUE && sizeStrategy != ScaleStrategy.NONE) {
            try {
                int originalWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int originalHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // For rotation 90 or 270 the width and height swap, so the scale compares the
                // displayed shape: 1920x1080 rotated 90 becomes 1080x1920, and a factor of 0.5
                // asks for 540x960.
                int orientation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (orientation == 90 || orientation == 270) {
                    int temp = originalWidth;
                    originalWidth = originalHeight;
                    originalHeight = temp;
                }

                float scaleFactor = sizeStrategy.getScaleFactor(originalWidth, originalHeight, inWidth, inHeight);
                int targetWidth = Math.round((float) originalWidth * scaleFactor);
                int targetHeight = Math.round((float) originalHeight * scaleFactor);
                result = mediaMetadataRetriever.getScaledFrameAtTime(frameTimeMicros, frameOption, targetWidth, targetHeight);
            } catch (Throwable e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, StringDecoder.decode(""), e);
                }
            }
        }

        // Also covers a scaled extraction that returned null.
        if (result == null) {
            result = mediaMetadataRetriever.getFrameAtTime(frameTimeMicros, frameOption);
        }
        return result;
    }

    public static final class AssetFileDescriptorOpener implements DataSource<AssetFileDescriptor> {
        /**
         * The constructor argument is ignored.
         */
        public AssetFileDescriptorOpener(Object ignored) {
        }

        @Override
        public void setDataSource(MediaMetadataRetriever retriever, AssetFileDescriptor data) {
            // Passing the start offset and length makes the retriever read only the asset's region
            // of the file descriptor.
            retriever.setDataSource(data.getFileDescriptor(), data.getStartOffset(), data.getLength());
        }
    }

    public static final class ParcelFileDescriptorOpener implements DataSource<ParcelFileDescriptor> {
        @Override
        public void setDataSource(MediaMetadataRetriever retriever, ParcelFileDescriptor data) {
            // Reads from the whole descriptor.
            retriever.setDataSource(data.getFileDescriptor());
        }
    }

    /**
     * Binds a model of type T to the retriever; decode calls it once per request, before any frame
     * is extracted.
     */
    @VisibleForTesting
    public interface DataSource<T> {
        void setDataSource(MediaMetadataRetriever retriever, T data);
    }

    @VisibleForTesting
    public static class DefaultHolder {
    }
}
