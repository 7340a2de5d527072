/*
 * Static helpers for bitmap memory sizing, null-tolerant equality and hashing, hex encoding, size
 * validation, main-thread checks and null-filtered list copies. Several methods are thin aliases:
 * isValidDimensions, equalsNullable, getBitmapSize, isOnMainThread and isOnBackgroundThread
 * forward to isValidSize, safeEquals, allocationSize and isMainThread, and getSnapshot repeats
 * nonNullCopy. Every thread check compares the caller's Looper with the main Looper, and toHex
 * shares one static buffer under a lock.
 */
package app.ads.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class BitmapUtils {

    /**
     * Lookup table indexed by a 4-bit value in toHex, so it must hold at least 16 characters.
     */
    public static final char[] HEX_DIGITS = StringDecoder.decode("").toCharArray();

    /**
     * Shared 64-character output buffer for toHex, enough for 32 input bytes; callers take turns
     * by locking on this array.
     */
    public static final char[] HEX_BUFFER = new char[2 * 32];

    /**
     * Computes width * height * bytes per pixel, e.g. 100x50 at RGB_565 gives 5000 * 2 = 10000. A
     * null config counts as ARGB_8888, and products beyond int range wrap around.
     */
    public static int bitmapByteCount(int width, int height, @Nullable Bitmap.Config config) {
        int size = width * height;
        Bitmap.Config neonConfig = config != null ? config : Bitmap.Config.ARGB_8888;
        int bytesPerPixel;
        switch (neonConfig) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565: // Fall through.
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            case ARGB_8888: // Fall through.
            // Any config not listed above is counted at 4 bytes per pixel.
            default:
                bytesPerPixel = 4;
                break;
        }
        return size * bytesPerPixel;
    }

    public static boolean safeEquals(@Nullable Object first, @Nullable Object second) {
        return (first == null) ? (second == null) : first.equals(second);
    }

    public static int hashFloat(float value) {
        // Adds the constant 527 (31 * 17) to the raw IEEE bit pattern, so equal floats hash
        // equally while 0.0f and -0.0f hash differently.
        return Float.floatToIntBits(value) + 31 * 17;
    }

    @NonNull
    public static String toHex(@NonNull byte[] bytes) {
        char[] hexChars;
        synchronized (HEX_BUFFER) {
            hexChars = HEX_BUFFER;
            for (int j = 0; j < bytes.length; j++) {
                // Masking with 0xFF turns the signed byte into 0..255, so both shift results index
                // 0..15.
                int v = bytes[j] & 0xFF;

                hexChars[j * 2] = HEX_DIGITS[v >>> 4];
                hexChars[j * 2 + 1] = HEX_DIGITS[v & 0xF];
            }
            return new String(hexChars);
        }
    }

    @TargetApi(19)
    public static int allocationSize(@NonNull Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException(
                    StringDecoder.decode("") + bitmap
                            + StringDecoder.decode("") + bitmap.getWidth()
                            + StringDecoder.decode("") + bitmap.getHeight()
                            + StringDecoder.decode("") + bitmap.getConfig());
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // Some devices throw here; fall back to row bytes times height.
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static int combineHash(@Nullable Object o, int hash) {
        // Folds o's hash into a running hash as 31 * hash + o.hashCode(), with null counting as 0;
        // e.g. hash 1 and an o hashing to 5 gives 36.
        int hashForO = o == null ? 0 : o.hashCode();
        return (31 * hash) + hashForO;
    }

    @NonNull
    public static <T> List<T> nonNullCopy(@NonNull Collection<T> collection) {
        List<T> nonNullCopy = new ArrayList<>(collection.size());
        for (T loader : collection) {
            if (loader != null) {
                nonNullCopy.add(loader);
            }
        }
        return nonNullCopy;
    }

    @NonNull
    public static <T> Queue<T> createQueue(int size) {
        // size is only the initial capacity; the deque still grows as elements are added.
        return new ArrayDeque<>(size);
    }

    /**
     * Returns {@code true} if the given width and height are both positive or equal to {@link Integer#MIN_VALUE}.
     */
    public static boolean isValidSize(int width, int height) {
        // Integer.MIN_VALUE is accepted on either side, so (MIN_VALUE, 10) passes while (0, 10)
        // and (-1, 10) fail.
        return ((width > 0) || (width == Integer.MIN_VALUE)) && ((height > 0) || (height == Integer.MIN_VALUE));
    }

    /**
     * Throws an {@link IllegalArgumentException} if called on a thread other than the main thread.
     */
    public static void checkMainThread() {
        // The failure is an IllegalArgumentException, not IllegalStateException, which matters to
        // callers that catch by type.
        if (!isMainThread()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public static boolean objectsEqual(@Nullable Object first, @Nullable Object second) {
        if (first == null) {
            return second == null;
        }
        // Equivalent objects decide equality through isEquivalentTo, which can differ from equals;
        // only first is tested, so swapping the arguments can change the result.
        if (first instanceof Equivalent) {
            return ((Equivalent) first).isEquivalentTo(second);
        } else {
            return first.equals(second);
        }
    }

    /**
     * Returns {@code true} if the caller's current thread is not the main thread.
     */
    public static boolean isNotMainThread() {
        return !isMainThread();
    }

    /**
     * Returns {@code true} if the caller's current thread is the main thread.
     */
    public static boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a Looper, which never equals the main
        // Looper, so such threads count as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Same check and exception as checkMainThread.
     */
    public static void assertMainThread() {
        if (!isMainThread()) throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    public static boolean isOnMainThread() {
        return isMainThread();
    }

    public static boolean isOnBackgroundThread() {
        return !isMainThread();
    }

    public static boolean isValidDimensions(int width, int height) {
        return isValidSize(width, height);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return safeEquals(a, b);
    }

    @TargetApi(19)
    public static int getBitmapSize(Bitmap bitmap) {
        return allocationSize(bitmap);
    }

    /**
     * Same filtering as nonNullCopy: a new list of the non-null items in iteration order.
     */
    public static <T> List<T> getSnapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) result.add(item);
        }
        return result;
    }
}
