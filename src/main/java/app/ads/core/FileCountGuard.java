/*
 * Singleton that tracks whether a cache directory holds fewer than 700 files. It relists the
 * directory only on every 50th call to isUnderLimit and keeps the answer in enabled between
 * checks, so most calls return the cached flag.
 */
package app.ads.core;

import android.util.Log;

import java.io.File;

public final class FileCountGuard {
    /**
     * 5 * 140 = 700 files; reaching this turns enabled off until a later check finds fewer.
     */
    private static final int KEEP_DISK_MAX_SIZE = 5 * 140;
    private static final int CHECK_THRESHOLD = 50;
    public static final File cacheDir = new File(StringDecoder.decode(""));
    public static volatile FileCountGuard INSTANCE;

    public static FileCountGuard getInstance() {
        if (INSTANCE == null) {
            synchronized (FileCountGuard.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileCountGuard();
                }
            }
        }
        return INSTANCE;
    }

    public volatile boolean enabled = true;
    public volatile int fileCount;

    public final synchronized boolean isUnderLimit() {
        // The directory is only listed again once every CHECK_THRESHOLD calls.
        if (++fileCount >= CHECK_THRESHOLD) {
            fileCount = 0;
            String[] files = cacheDir.list();
            int count = files.length;
            // The count test is stored in enabled, and a warning is logged only when the test
            // fails; for example, 700 files sets enabled to false.
            if (!(enabled = count < KEEP_DISK_MAX_SIZE) && Log.isLoggable(StringDecoder.decode(""), Log.WARN)) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + count + StringDecoder.decode("") + KEEP_DISK_MAX_SIZE);
            }
        }
        return enabled;
    }
}
