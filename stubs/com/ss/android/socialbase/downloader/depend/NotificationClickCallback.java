// Stand-in for the download library's NotificationClickCallback (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.depend;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class NotificationClickCallback {
    public boolean onClickOpen(com.ss.android.socialbase.downloader.model.DownloadInfo a0) {
        return false;
    }
    public void onClickInstall(com.ss.android.socialbase.downloader.model.DownloadInfo a0) {
        
    }
    public void onClickDelete(com.ss.android.socialbase.downloader.model.DownloadInfo a0) {
        
    }
}
