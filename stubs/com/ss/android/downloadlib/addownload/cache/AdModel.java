// Stand-in for the ad download layer's compliance app record (ad SDK download library, not on Maven Central),
// written from its callers: the app data fetched for an ad (icon, package, name, version, developer, policy, permissions).
package com.ss.android.downloadlib.addownload.cache;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AdModel {
    public long logExtraId;
    public long downloadId;
    public String iconUrl;
    public String packageName;
    public String appName;
    public String versionName;
    public String developerName;
    public String policyUrl;
    public List<Pair<String, String>> permissions = new ArrayList<>();

    /** The id the record is cached and shown under: the ad's log-extra id, or the download id when there is none. */
    public long getKey() {
        return makeKey(logExtraId, downloadId);
    }

    public static long makeKey(long logExtraId, long downloadId) {
        return logExtraId > 0 ? logExtraId : downloadId;
    }
}
