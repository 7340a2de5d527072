// Stand-in for the download library's TaskEventListener (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.depend;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class TaskEventListener {
    public void onFirstEvent(com.ss.android.socialbase.downloader.model.DownloadTask a0, int a1) {
        
    }
    public void onSecondEvent(com.ss.android.socialbase.downloader.model.DownloadTask a0, int a1) {
        
    }
}
