// Stand-in for the download library's DownloadUtils (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.utils;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class DownloadUtils {
    public static void clearRedirectedSavePath(com.ss.android.socialbase.downloader.model.DownloadInfo a0) {
        
    }
    public static boolean isWifiConnected(android.content.Context a0) {
        return false;
    }
}
