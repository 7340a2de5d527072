/*
 * Loads app icons for the compliance dialog and keeps them in a bounded cache keyed by model key.
 * loadBitmap returns a cached bitmap at once, or downloads the image in a TaskChain, decodes it
 * downsampled to about 60dp, logs its size and stores it. A follow-up step then hands the result
 * to any callback waiting on that key. registerCallback either delivers a cached bitmap
 * immediately or parks a soft-referenced callback in pendingCallbacks for loadBitmap to consume.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.TaskChain;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.network.DownloadHttpResponse;
import com.ss.android.socialbase.downloader.util.BoundedCache;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BitmapCache extends BoundedCache<Long, Bitmap> {
    /**
     * Holds one waiting callback per key, removed once it is delivered. If the callback is
     * collected, nothing is delivered for that key.
     */
    public final Map<Long, SoftReference<BitmapCallback>> pendingCallbacks = new HashMap<>();

    private BitmapCache() {
        super(8, 8);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static class SingletonHolder {
        public static BitmapCache instance = new BitmapCache();

        public static BitmapCache getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static BitmapCache getInstance() {
        return SingletonHolder.getInstance();
    }

    // Downscale factor so the decoded bitmap fits into the requested size
    public static int computeSampleSize(int dstWidth, int dstHeight, BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > dstWidth || height > dstHeight) {
            return Math.min(Math.round((float) width / dstWidth),
                    Math.round((float) height / dstHeight));
        }
        return 1;
    }

    public void loadBitmap(final long hash, final long id, final String url) {
        // The bitmap is already cached, so it goes to any waiting callback without a network call;
        // the callback entry is removed either way.
        if (get(hash) != null) {
            SoftReference<BitmapCallback> softReference = pendingCallbacks.remove(hash);
            if (softReference != null && softReference.get() != null) {
                softReference.get().onBitmapLoaded(get(hash));
            }
            return;
        }
        // An empty URL reports status 12 and leaves any waiting callback registered.
        if (TextUtils.isEmpty(url)) {
            ComplianceReporter.reportStatusById(12, id);
            return;
        }
        TaskChain.create(new TaskChain.Callback<Object, Object>() {
            @Override
            public Object run(Object params) {
                InputStream inputStream = null;
                try {
                    DownloadHttpResponse response = DownloaderRegistry.connectSimple(true, 0, url, null);
                    if (response != null) {
                        inputStream = new BufferedInputStream(response.getInputStream());
                        // The bounds pass consumes the stream, so this mark lets reset rewind it
                        // for the real decode.
                        inputStream.mark(inputStream.available());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the image dimensions and allocates no pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(inputStream, null, options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        // The 60dp target is converted to pixels for the current screen density.
                        int maxSize = AdHelper.dpToPx(AdGlobals.getContext(), 60f);
                        options.inSampleSize = computeSampleSize(maxSize, maxSize, options);
                        options.inJustDecodeBounds = false;
                        inputStream.reset();
                        // Returns null for undecodable data; the event then logs -1 as the byte
                        // count, and put still runs with that null.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                        JSONObject logExtra = new JSONObject();
                        try {
                            logExtra.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                            logExtra.putOpt(StringDecoder.decode(""), width);
                            logExtra.putOpt(StringDecoder.decode(""), height);
                            logExtra.putOpt(StringDecoder.decode(""), bitmap == null ? -1 : bitmap.getByteCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The event reports the original image dimensions, not the downsampled
                        // ones.
                        AdEventLogger.getInstance().sendEventWithExtraById(StringDecoder.decode(""),
                                logExtra, id);
                        put(hash, bitmap);
                    }
                } catch (Exception e) {
                    DownloadLogger.getInstance().logException(e, StringDecoder.decode(""));
                } finally {
                    // Runs on every path; the stream is null when no response was returned.
                    DownloadUtils.closeQuietly(new Closeable[]{inputStream});
                }
                return null;
            }
        }, null).then(new TaskChain.Callback<Object, Object>() {
            @Override
            public Object run(Object paramAsyncResult) {
                // Runs after the download step whether it succeeded or not, so a waiting callback
                // gets whatever is cached for the key, possibly null.
                SoftReference<BitmapCallback> callback = pendingCallbacks.remove(hash);
                if (callback != null && callback.get() != null) {
                    callback.get().onBitmapLoaded(get(hash));
                }
                return null;
            }
        }).start();
    }

    /**
     * If a bitmap is already cached, the callback is called synchronously on the caller's thread.
     * Otherwise it replaces any callback already waiting on the same key.
     */
    public void registerCallback(final long hash, @NonNull final BitmapCallback callback) {
        if (get(hash) != null) {
            callback.onBitmapLoaded(get(hash));
            return;
        }
        pendingCallbacks.put(hash, new SoftReference<>(callback));
    }
}
