// Stand-in for the download library's global feature flags (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.util;

public final class DownloadFlags {
    private static volatile int flags;

    public static boolean isEnabled(int flag) {
        return (flags & flag) != 0;
    }
}
