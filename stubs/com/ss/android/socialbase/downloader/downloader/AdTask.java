// Stand-in for the download library's AdTask (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.downloader;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class AdTask {
    public boolean isServiceAlive() {
        return false;
    }
    public boolean isServiceForeground() {
        return false;
    }
    public void startForeground(int a0, android.app.Notification a1) {
        
    }
    public void stopForeground(boolean a0, boolean a1) {
        
    }
}
