// Stand-in for the download library's WorkerThread (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.thread;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class WorkerThread {
    public void shutdown() {
        
    }
    public void launch() {
        
    }
    public static Object postDelayed(Runnable a0, int a1) {
        return null;
    }
    public Object post(Runnable a0) {
        return null;
    }
    public Object postDelayed(Runnable a0, long a1) {
        return null;
    }
}
