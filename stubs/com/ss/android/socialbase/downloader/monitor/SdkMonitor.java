// Stand-in for the download library's SDK monitor sink (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface SdkMonitor {
    void monitorEvent(String event, JSONObject params, JSONObject metrics, JSONObject extra);
}
