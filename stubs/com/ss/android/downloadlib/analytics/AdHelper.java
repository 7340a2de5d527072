// Stand-in for the ad download layer's static tool helpers (JSON, strings, installed packages, storage space,
// intents, icons), written from its callers in com.ss.android.downloadlib: each answers from its arguments, the
// PackageManager or the file system.
package com.ss.android.downloadlib.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.addownload.AdGlobals;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

public class AdHelper {

    // ---- JSON ----

    public static void put(JSONObject json, String key, Object value) {
        if (json == null) return;
        try {
            json.putOpt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Copies every key of from into to (from's values overwrite) and returns to. */
    public static JSONObject mergeJson(JSONObject from, JSONObject to) {
        if (to == null) to = new JSONObject();
        if (from == null) return to;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(to, key, from.opt(key));
        }
        return to;
    }

    public static JSONObject mergeAll(JSONObject[] jsons) {
        JSONObject result = new JSONObject();
        for (JSONObject json : jsons) mergeJson(json, result);
        return result;
    }

    public static JSONObject copyJson(JSONObject json) {
        return mergeJson(json, new JSONObject());
    }

    public static long optLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key);
    }

    // ---- strings and values ----

    /** The first non-empty value; the callers list their fallback last, so with none non-empty the last one. */
    public static String firstNonEmpty(String... values) {
        if (values == null || values.length == 0) return null;
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value;
        }
        return values[values.length - 1];
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part != null) sb.append(part);
        }
        return sb.toString();
    }

    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- installed packages ----

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static PackageInfo getPackageInfo(DownloadAdBase adInfo) {
        return adInfo == null ? null : getPackageInfo(AdGlobals.getContext(), adInfo.getPackageName(), 0);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    public static boolean isPackageInstalled(String packageName) {
        return isInstalled(AdGlobals.getContext(), packageName);
    }

    public static boolean isInstalled(DownloadAdBase adInfo) {
        return adInfo != null && isPackageInstalled(adInfo.getPackageName());
    }

    public static boolean isInstalled(DownloadModel model) {
        return model != null && isPackageInstalled(model.getPackageName());
    }

    public static int getInstalledVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getInstalledVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null ? null : info.versionName;
    }

    public static PackageInfo getArchiveInfo(Context context, String path, int flags) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).exists()) return null;
        return context.getPackageManager().getPackageArchiveInfo(path, flags);
    }

    /** Whether the archive at path holds the given package. */
    public static boolean isPackageFile(Context context, String path, String packageName) {
        PackageInfo info = getArchiveInfo(context, path, 0);
        return info != null && info.packageName != null && info.packageName.equals(packageName);
    }

    /** Whether the package of the archive at path is installed. */
    public static boolean isApkInstalled(Context context, String path) {
        PackageInfo info = getArchiveInfo(context, path, 0);
        return info != null && isInstalled(context, info.packageName);
    }

    public static Signature[] getPackageSignatures(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        return info == null ? null : info.signatures;
    }

    public static Signature[] getArchiveSignatures(Context context, String path) {
        PackageInfo info = getArchiveInfo(context, path, PackageManager.GET_SIGNATURES);
        return info == null ? null : info.signatures;
    }

    public static boolean signaturesMatch(Signature[] first, Signature[] second) {
        if (first == null || second == null) return first == second;
        return Arrays.equals(first, second);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- files and space ----

    public static boolean isFileValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile() && new File(path).length() > 0;
    }

    public static boolean isExternalPath(String path) {
        File external = Environment.getExternalStorageDirectory();
        return !TextUtils.isEmpty(path) && external != null && path.startsWith(external.getAbsolutePath());
    }

    public static long getAvailableSpace(File dir, long defaultValue) {
        if (dir == null || !dir.exists()) return defaultValue;
        return dir.getUsableSpace();
    }

    public static long getFreeSpace(File dir) {
        return getAvailableSpace(dir, -1L);
    }

    public static long getAvailableBytes(long defaultValue) {
        return getAvailableSpace(Environment.getDataDirectory(), defaultValue);
    }

    public static long getTotalSpace(File dir) {
        return dir == null ? 0L : dir.getTotalSpace();
    }

    public static Uri getFileUri(Context context, String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    // ---- intents and platform ----

    public static boolean canOpenIntent(Context context, Intent intent) {
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** An intent that opens url, or null when nothing on the device can. */
    public static Intent createOpenIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) return null;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return canOpenIntent(context, intent) ? intent : null;
    }

    public static boolean hasDeepLink(DownloadModel model) {
        return model != null && model.getDeepLink() != null && !TextUtils.isEmpty(model.getDeepLink().getOpenUrl());
    }

    public static boolean isMainProcess() {
        Context context = AdGlobals.getContext();
        return context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || context.getPackageName().equals(android.app.Application.getProcessName()));
    }

    public static boolean isHighSdkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The launch intent of an installed package, or null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null && !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The ad's app on the device: its installed version code (-1 when absent), valid when that install is at least the ad's version. */
    public static com.ss.android.downloadlib.addownload.cache.DownloadFingerprint buildFingerprint(String packageName, int versionCode, String versionName) {
        Context context = AdGlobals.getContext();
        int installed = getInstalledVersionCode(context, packageName);
        boolean valid = installed >= 0 && (versionCode > 0 ? installed >= versionCode
                : compareVersions(getInstalledVersionName(context, packageName), versionName) >= 0);
        return new com.ss.android.downloadlib.addownload.cache.DownloadFingerprint(installed, valid);
    }

    /** Compares two dotted version names part by part (numbers as numbers); a missing name is the lowest. */
    public static int compareVersions(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return TextUtils.isEmpty(first) ? (TextUtils.isEmpty(second) ? 0 : -1) : 1;
        }
        String[] a = first.split("\\."), b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x.trim()), Long.parseLong(y.trim()));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    /** The JSON object's entries as strings. */
    public static java.util.HashMap<String, String> toStringMap(JSONObject json) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        if (json == null) return map;
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /** Brings the host app's own task back to the front (no permission is needed for the app's own tasks). */
    public static void requestPermission() {
        android.content.Context context = AdGlobals.getContext();
        if (context == null) {
            return;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.AppTask> tasks = am == null ? null : am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }
}
