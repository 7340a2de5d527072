// Stand-in for the download library's SdkMonitor (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.monitor;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class SdkMonitor {
    public Object monitorEvent(String a0, org.json.JSONObject a1, Object a2, Object a3) {
        return null;
    }
}
