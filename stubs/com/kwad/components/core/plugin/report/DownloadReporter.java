// Stand-in for the Kuaishou SDK's plugin download reporter: keeps each report with LoadReporter's and logs it.
package com.kwad.components.core.plugin.report;

public final class DownloadReporter {
    public static void reportDownloadStart(String scene, long duration, String info) {
        LoadReporter.record("downloadStart", scene, duration, info);
    }

    public static void reportDownloadDuration(String scene, long duration, long downloadTime, String info) {
        LoadReporter.record("downloadDuration", scene, duration, downloadTime, info);
    }

    public static void reportDownloadError(String scene, long duration, int code, String info, String message) {
        LoadReporter.record("downloadError", scene, duration, code, info, message);
    }
}
