/*
 * Deletes older cache files under the app's data directory while keeping the newest.
 * scheduleCleanup captures the current time and hands ScheduleUtils a task with a 10-second delay.
 * The task goes through runCleanup to removeStaleFiles. That method lists files whose names match
 * a prefix and suffix, and deletes those modified before the smaller of the captured time and the
 * newest file's timestamp.
 */
package com.kwad.components.core.cache2;

import app.ads.core.StringDecoder;

import android.content.Context;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.utils.ScheduleUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.TimeUnit;

public final class CacheCleaner {

    public static final class SingletonHolder {
        public static final CacheCleaner INSTANCE = new CacheCleaner();

        public static CacheCleaner get() {
            return INSTANCE;
        }
    }

    public CacheCleaner() {
    }

    public static CacheCleaner getInstance() {
        return SingletonHolder.get();
    }

    public final void scheduleCleanup(Context context) {
        // Captured before the delay, so files written during those 10 seconds are judged against
        // this earlier time rather than the run time.
        final long startTime = System.currentTimeMillis();
        ScheduleUtils.schedule(new Runnable() {
            @Override
            public final void run() {
                try {
                    runCleanup(CacheCleaner.this, context, startTime);
                } catch (Throwable e) {
                    // Any cleanup failure is logged and swallowed so it does not escape the
                    // scheduled task.
                    Logger.printStackTraceOnly(e);
                }
            }
        }, 10L, TimeUnit.SECONDS);
    }

    public static File getCacheDir(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        String decoded = StringDecoder.decode("");
        return new File(dataDir, decoded);
    }

    public static void runCleanup(CacheCleaner cleaner, Context context, long startTime) {
        cleaner.removeStaleFiles(context, startTime);
    }

    private void removeStaleFiles(Context context, long referenceTime) {
        File cacheDir = getCacheDir(context);

        FileFilter filter = new FileFilter() {
            @Override
            public final boolean accept(File file) {
                String fileName = file.getName();
                String prefix = StringDecoder.decode("");
                String suffix = StringDecoder.decode("");
                return fileName.startsWith(prefix) && fileName.endsWith(suffix);
            }
        };

        File[] files = cacheDir.listFiles(filter);

        // listFiles gives null when the directory is missing or unreadable.
        if (files == null || files.length <= 0) {
            return;
        }

        long maxModified = 0L;
        for (File file : files) {
            maxModified = Math.max(maxModified, file.lastModified());
        }

        // The newest matching file is always kept.
        long threshold = Math.min(referenceTime, maxModified);

        // Example: start time 1000 and files at 500, 800 and 1200 give threshold 1000, deleting
        // 500 and 800. Files at 500 and 800 alone give threshold 800, deleting only 500.
        for (File file : files) {
            // Skips entries that disappeared after the listing.
            if (!file.exists()) {
                continue;
            }
            if (file.lastModified() < threshold) {
                file.delete();
            }
        }
    }
}
