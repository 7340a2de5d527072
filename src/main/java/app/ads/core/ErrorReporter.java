/*
 * Static helpers that forward errors and events to AnalyticsReporter; reportError also posts the
 * throwable to CrashReport, and the two report methods also write a debug log under TAG.
 */
package app.ads.core;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统错误监控
 */
public class ErrorReporter {
    /**
     * 纪录tag
     */
    public final static String TAG = StringDecoder.a("");

    public static void reportError(Throwable throwable) {
        AppDebugLog.logWithTag(TAG, StringDecoder.a("") + throwable.getMessage());
        AnalyticsReporter.reportEvent(StringDecoder.a(""), StringDecoder.a("") + throwable.getMessage());
        // throwable must be non-null, since getMessage is called on it in both lines above.
        CrashReport.postCatchedException(throwable);
    }

    public static void reportEvent(String page, String action) {
        AppDebugLog.logWithTag(TAG, StringDecoder.a("") + page + StringDecoder.a("") + action);
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.a(""), action);
        // The action travels as the single entry of the parameter map, with page passed as the
        // second argument.
        AnalyticsReporter.reportEventWithParams(StringDecoder.a(""), page, map);
    }

    /**
     * Maps to reportPageEnd; the page-begin call is reached through trackEndEvent instead.
     */
    public static void trackEvent(String statistics_name) {
        AnalyticsReporter.reportPageEnd(statistics_name);
    }

    public static void trackEventWithValue(String statistics_name, String statistics_value) {
        AnalyticsReporter.reportEvent(statistics_name, statistics_value);
    }

    public static void trackEventWithParams(String page, String action, Map<String, String> custom) {
        AnalyticsReporter.reportEventWithParams(page, action, custom);
    }

    public static void trackEndEvent(String statistics_name) {
        // Maps to reportPageBegin, the counterpart of trackEvent above.
        AnalyticsReporter.reportPageBegin(statistics_name);
    }

    public static void onEvent(String entryModuleName_adpostid) {
        AnalyticsReporter.onEvent(entryModuleName_adpostid);
    }
}
