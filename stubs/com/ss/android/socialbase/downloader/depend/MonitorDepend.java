// Stand-in for the download library's task monitor hook (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface MonitorDepend {
    String getEventName();

    void sendMonitorLog(JSONObject json);
}
