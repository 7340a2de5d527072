// Stand-in for the download library's connection that can log its request (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

import org.json.JSONObject;

public interface MonitorableConnection {
    String getLogExtra();

    void putRequestLog(JSONObject params, boolean detail);

    String getConnectSnapshot();
}
