// Stand-in for the file downloader's utilities: message formatting.
package com.kwad.framework.filedownloader.util;

import java.util.Locale;

public class FileDownloadUtils {
    public static String format(String msg, Object... args) {
        return String.format(Locale.ENGLISH, msg, args);
    }
}
