// Stand-in for the download library's event logger hook (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface MonitorService {
    void logEvent(int id, String event, JSONObject params);

    void onExtraEvent(int id, String event, JSONObject params);
}
