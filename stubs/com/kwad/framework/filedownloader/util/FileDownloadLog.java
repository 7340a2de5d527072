// Stand-in for the file downloader's logger: writes debug lines to android.util.Log when NEED_LOG is on.
package com.kwad.framework.filedownloader.util;

import android.util.Log;

public class FileDownloadLog {
    public static boolean NEED_LOG = false;

    public static void debug(Object origin, String msg, Object... args) {
        if (NEED_LOG) {
            Log.d(String.valueOf(origin), FileDownloadUtils.format(msg, args));
        }
    }
}
