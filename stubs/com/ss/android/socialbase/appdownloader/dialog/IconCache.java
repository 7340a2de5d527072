// Stand-in for the app downloader's notification icon cache (ad SDK download library, not on Maven Central):
// loads the icon at a URL on a worker thread and keeps it by download id.
package com.ss.android.socialbase.appdownloader.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

import java.io.InputStream;
import java.net.URL;

public class IconCache {
    private static final IconCache INSTANCE = new IconCache();
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public static IconCache getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap getIcon(int id) {
        return icons.get(id);
    }

    public void cacheIcon(final int id, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloaderRegistry.getIoThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        synchronized (IconCache.this) {
                            icons.put(id, bitmap);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
