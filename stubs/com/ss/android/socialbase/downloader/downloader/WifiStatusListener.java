// Stand-in for the download library's WifiStatusListener (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.downloader;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class WifiStatusListener {
    public void onStatusChanged(com.ss.android.socialbase.downloader.model.DownloadInfo a0, int a1, int a2) {
        
    }
}
