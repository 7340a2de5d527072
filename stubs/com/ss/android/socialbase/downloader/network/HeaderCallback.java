// Stand-in for the download library's header fetch callback (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

import java.util.Map;

public interface HeaderCallback {
    void onHeaders(Map<String, String> headers);
}
