// Stand-in for the download library's NotificationTask (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.notification;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class NotificationTask {
    public void refreshNotification(Object a0, boolean a1) {
        
    }
    public void reset() {
        
    }
    public void updateStatus(int a0, Object a1, boolean a2, boolean a3) {
        
    }
    public void updateDownloadInfo(com.ss.android.socialbase.downloader.model.DownloadInfo a0) {
        
    }
    public int getId() {
        return 0;
    }
    public boolean canShowNotification() {
        return false;
    }
    public void refresh(Object a0, boolean a1) {
        
    }
}
