// Stand-in for the download library's IDownloadNotificationEventListener (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.depend;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class IDownloadNotificationEventListener {
    public Object interceptInstall(boolean a0) {
        return null;
    }
    public void onNotificationEvent(int a0, com.ss.android.socialbase.downloader.model.DownloadInfo a1, String a2, String a3) {
        
    }
}
