// Stand-in for the download library's MonitorableConnection (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.network;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class MonitorableConnection {
    public static String getLogExtra() {
        return null;
    }
    public static Object putRequestLog(org.json.JSONObject a0, boolean a1) {
        return null;
    }
    public static String getConnectSnapshot() {
        return null;
    }
}
