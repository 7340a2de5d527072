/*
 * Collects per-page load timings as JSON objects keyed by a page id, and reports WebView and
 * hybrid-package load outcomes through CommercialSender. The mark methods write current-time
 * stamps into the shared static sStatsMap entry, which getOrCreateStats creates on demand.
 * recordJsonValue merges page-supplied JSON into that entry and, for the terminal event, triggers
 * reportSuccess or reportFailure; the entry is removed afterwards. The hybrid methods measure
 * elapsed time from the start time that PackageDownloader stores in the ApkInfo's file-size field.
 * The map is a plain HashMap with no synchronization.
 */
package com.kwad.sdk.core.webview.cache;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.kwad.sdk.apk.model.ApkInfo;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.resource.AppLaunchTracker;
import com.kwad.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewLoadStats {
    /**
     * Entries stay in the map until clearStats removes them, or until a report or the terminal
     * recordJsonValue event does.
     */
    public static final Map<String, JSONObject> sStatsMap = new HashMap();
    /**
     * Process-wide flag: only the first markPageReady after class load records load type 1, and
     * every later call records 2.
     */
    public static boolean sFirstLoad = true;

    public static JSONObject getOrCreateStats(String str) {
        JSONObject jSONObject = sStatsMap.get(str);
        if (jSONObject != null) {
            return jSONObject;
        }
        JSONObject jSONObject2 = new JSONObject();
        sStatsMap.put(str, jSONObject2);
        return jSONObject2;
    }

    public static void clearStats(String str) {
        sStatsMap.remove(str);
    }

    public static void markPageReady(String str) {
        JSONObject orCreateStats = getOrCreateStats(str);
        long launchTime = AppLaunchTracker.getInstance().getLaunchTime();
        // Milliseconds since app launch, or -1 when the tracker reports no positive launch time.
        long j = launchTime <= 0 ? -1 : System.currentTimeMillis() - launchTime;
        JsonUtils.putValue(orCreateStats, StringDecoder.decode(""), System.currentTimeMillis());
        JsonUtils.putValue(orCreateStats, StringDecoder.decode(""), j);
        JsonUtils.putValue(orCreateStats, StringDecoder.decode(""), sFirstLoad ? 1 : 2);
        sFirstLoad = false;
    }

    public static void markResourceStart(String str, String str2, String str3) {
        // Shortens the resource name to the text after the last marker occurrence. Repeated calls
        // for the same type and name therefore overwrite one key with the newest time.
        String str4 = str3.contains(StringDecoder.decode("")) ? str3.substring(str3.lastIndexOf(StringDecoder.decode("")) + 1) : str3;
        JsonUtils.putValue(getOrCreateStats(str), StringDecoder.decode("") + str2 + StringDecoder.decode("") + str4, System.currentTimeMillis());
    }

    public static void markResourceEnd(String str, String str2, String str3) {
        String str4 = str3.contains(StringDecoder.decode("")) ? str3.substring(str3.lastIndexOf(StringDecoder.decode("")) + 1) : str3;
        JsonUtils.putValue(getOrCreateStats(str), StringDecoder.decode("") + str2 + StringDecoder.decode("") + str4, System.currentTimeMillis());
    }

    public static void markTimestamp(String str, String str2) {
        JsonUtils.putValue(getOrCreateStats(str), StringDecoder.decode("") + str2, System.currentTimeMillis());
    }

    /**
     * Every event gets a timestamp, but only the terminal event with a non-empty JSON payload is
     * parsed. A parsed code of 1 reports success, and any other code reports failure with the
     * payload's message. Nothing is reported when the url is empty, and the entry is cleared in
     * finally whether parsing succeeds or throws.
     */
    public static void recordJsonValue(String str, String str2, String str3, String str4) {
        JSONObject orCreateStats = getOrCreateStats(str2);
        JsonUtils.putValue(orCreateStats, StringDecoder.decode("") + str3, System.currentTimeMillis());
        if (str3.equals(StringDecoder.decode("")) && !TextUtils.isEmpty(str4)) {
            try {
                JSONObject jSONObject = new JSONObject(str4);
                int optInt = jSONObject.optInt(StringDecoder.decode(""));
                String optString = jSONObject.optString(StringDecoder.decode(""), "");
                String optString2 = jSONObject.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(optString2)) {
                    JSONObject jSONObject2 = new JSONObject(optString2);
                    Iterator<String> keys = jSONObject2.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // Page-supplied keys overwrite any existing stamp of the same name.
                        orCreateStats.put(next, jSONObject2.opt(next));
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    if (optInt == 1) {
                        reportSuccess(str, str2);
                    } else {
                        reportFailure(str, optString);
                    }
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            } finally {
                clearStats(str2);
            }
        }
    }

    public static void reportSuccess(String str, String str2) {
        reportWebViewState(str, str2, 1, "");
    }

    public static void reportFailure(String str, String str2) {
        reportWebViewState(str, "", 2, str2);
    }

    /**
     * The interval field carries these codes: -3 means no stats entry, -2 means no positive start
     * stamp, and -1 means elapsed time outside 0..100000 ms. For example, a start stamp 2000 ms
     * ago is sent as "2000". reportFailure passes "" as the stats key, so it reads the entry
     * stored under "".
     */
    public static void reportWebViewState(String str, String str2, int i, String str3) {
        long j;
        JSONObject jSONObject = sStatsMap.get(str2);
        if (jSONObject == null) {
            j = -3;
        } else {
            long optLong = jSONObject.optLong(StringDecoder.decode(""));
            if (optLong <= 0) {
                j = -2;
            } else {
                j = System.currentTimeMillis() - optLong;
                if (j > 100000 || j < 0) {
                    j = -1;
                }
            }
        }
        String key = StringDecoder.decode("");
        if (i == 2) {
            key = StringDecoder.decode("");
        }
        // The whole stats object is sent as the cost-time string, then the entry is dropped.
        CommercialSender.send(key, new WebViewLoadMsg().setUrl(str).setState(i).setCostTime(jSONObject != null ? jSONObject.toString() : "").setInterval(String.valueOf(j)).setFailReason(str3));
        clearStats(str2);
    }

    public static final class MsgHolder {
        public String msg;
    }

    public static void reportHybridState(ApkInfo apkInfo, int i) {
        // getFileSize holds the start time that PackageDownloader.download set, so this is the
        // number of milliseconds since the download began.
        long currentTimeMillis = System.currentTimeMillis() - apkInfo.getFileSize();
        CommercialSender.send(StringDecoder.decode(""), new HybridLoadMsg().setSceneId(apkInfo.appId).setH5Version(apkInfo.version).setLoadType(apkInfo.loadType).setState(i).setPackageUrl(apkInfo.packageUrl).setInterval(String.valueOf(currentTimeMillis)));
    }

    public static void reportHybridFail(ApkInfo apkInfo, int i, int i2, String str) {
        long currentTimeMillis = System.currentTimeMillis() - apkInfo.getFileSize();
        // The state is fixed at 0 here; the failure kind travels in setFailState.
        CommercialSender.send(StringDecoder.decode(""), new HybridLoadMsg().setSceneId(apkInfo.appId).setH5Version(apkInfo.version).setLoadType(apkInfo.loadType).setState(0).setPackageUrl(apkInfo.packageUrl).setFailState(i2).setInterval(String.valueOf(currentTimeMillis)).setFailReason(str));
    }

    public static void reportHybridLoad(String str, String str2, int i, String str3, long j) {
        String key = StringDecoder.decode("");
        if (i == 2) {
            key = StringDecoder.decode("");
        }
        // Durations above 60000 ms, or negative ones, are sent as -1.
        if (j > 60000 || j < 0) {
            j = -1;
        }
        CommercialSender.sendHybrid(key, new HybridLoadMsg().setSceneId(str2).setUrl(str).setState(i).setInterval(String.valueOf(j)).setFailReason(str3));
    }
}
