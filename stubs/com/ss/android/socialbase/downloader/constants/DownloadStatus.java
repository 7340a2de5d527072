// Stand-in for the download library's DownloadStatus (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.constants;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class DownloadStatus {
    public static boolean isDownloading(int a0) {
        return false;
    }
    public static boolean isDownloadOver(int a0) {
        return false;
    }
    public static boolean isMonitorStatus(int a0) {
        return false;
    }
}
