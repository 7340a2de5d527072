// Stand-in for the download library's DownloadDepend (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.depend;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class DownloadDepend {
    public void onMonitorStatus(com.ss.android.socialbase.downloader.model.DownloadInfo a0, com.ss.android.socialbase.downloader.exception.BaseException a1, int a2) {
        
    }
}
