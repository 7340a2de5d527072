// Stand-in for the download library's DownloadTask (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.model;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class DownloadTask {
    public void setDownloadCompleteHandlers(java.util.List<InstallCallback> a0) {
        
    }
    public com.ss.android.socialbase.downloader.model.DownloadInfo getDownloadInfo() {
        return null;
    }
    public void download() {
        
    }
    public int getDownloadId() {
        return 0;
    }
    public com.ss.android.socialbase.downloader.depend.MonitorDepend getMonitorDepend() {
        return null;
    }
    public com.ss.android.socialbase.downloader.depend.DownloadDepend getDepend() {
        return null;
    }
}
