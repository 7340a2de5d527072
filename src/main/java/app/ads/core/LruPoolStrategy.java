package app.ads.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Bitmap池，复用Bitmap内存
 */
public interface LruPoolStrategy {


    /**
     * 返回给定Bitmap的大小
     */
    int getSize(Bitmap bitmap);

    /**
     * 尝试返回Bitmap
     *
     * @param aWidth  Bitmap所需的宽度
     * @param aHeight Bitmap所需的高度
     * @param aConfig Bitmap的{@link Bitmap.Config}
     * @return 返回查询到的Bitmap
     */
    @Nullable
    Bitmap get(int aWidth, int aHeight, Bitmap.Config aConfig);

    /**
     * 尝试将bitmap数据加入到Bitmap池
     *
     * @param aBitmap 要被放入Bitmap池的Bitmap
     * @see #get(int, int, Bitmap.Config)
     */
    void put(Bitmap aBitmap);


    /**
     * Returns a log message for a given {@link Bitmap}.
     *
     * @param bitmap The {@link Bitmap} to generate a log message for.
     * @return The log message.
     */
    String logBitmap(Bitmap bitmap);

    /**
     * Returns a log message for a {@link Bitmap} of the given dimensions and {@link Bitmap.Config}.
     *
     * @param width The width of the desired {@link Bitmap}.
     * @param height The height of the desired {@link Bitmap}.
     * @param config The {@link Bitmap.Config} of the desired {@link Bitmap}.
     * @return The log message.
     */
    String getKey(int width, int height, Bitmap.Config config);

    /**
     * Removes a {@link Bitmap} from the pool, or returns null if none is left.
     */
    @Nullable
    Bitmap removeLast();
}
