// Stand-in for the ad download layer's app/market jump helper that TTDelegateActivity calls, written from its
// callers: opens the given link, file or package on the device and reports the jump under the caller's event tag.
package com.ss.android.downloadlib.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadlib.event.AdEventLogger;

import org.json.JSONObject;

import java.io.File;

public class AppJumper {

    private static boolean open(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Intent viewIntent(String uri) {
        return TextUtils.isEmpty(uri) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static void report(String tag, JSONObject extra, long downloadId) {
        if (!TextUtils.isEmpty(tag)) {
            AdEventLogger.getInstance().sendEventWithExtraById(tag, extra, downloadId);
        }
    }

    public static void openWithExtraJson(Context context, String url, long downloadId, String tag, String extraJson) {
        JSONObject extra = new JSONObject();
        try {
            if (!TextUtils.isEmpty(extraJson)) extra = new JSONObject(extraJson);
        } catch (Exception ignored) {
        }
        if (open(context, viewIntent(url))) report(tag, extra, downloadId);
    }

    public static void openAndReportWithParams(Context context, String url, long downloadId, String tag) {
        if (open(context, viewIntent(url))) report(tag, null, downloadId);
    }

    public static void openAndReportDownload(Context context, String filePath, long downloadId, String tag) {
        if (TextUtils.isEmpty(filePath)) return;
        if (open(context, new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(filePath))))) report(tag, null, downloadId);
    }

    public static void openAndReportResult(Context context, String packageName, long downloadId) {
        if (context == null || TextUtils.isEmpty(packageName)) return;
        open(context, context.getPackageManager().getLaunchIntentForPackage(packageName));
    }
}
