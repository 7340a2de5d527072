// Stand-in for the ad download layer's permission helper, written from its callers: checks with the platform, and
// asks through TTDelegateActivity, which reports back by the request's key.
package com.ss.android.downloadlib.analytics;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;

import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {
    private static final Map<String, PermissionCallback> PENDING = new HashMap<>();

    public static boolean hasPermission(String permission) {
        return AdGlobals.getContext() != null
                && ContextCompat.checkSelfPermission(AdGlobals.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(String[] permissions, PermissionCallback callback) {
        String key = String.valueOf(System.nanoTime());
        synchronized (PENDING) {
            PENDING.put(key, callback);
        }
        TTDelegateActivity.startPermissionRequest(key, permissions);
    }

    private static PermissionCallback take(String key) {
        synchronized (PENDING) {
            return key == null ? null : PENDING.remove(key);
        }
    }

    public static void notifyGranted(String key) {
        PermissionCallback callback = take(key);
        if (callback != null) callback.onGranted();
    }

    public static void notifyDenied(String key, String permission) {
        PermissionCallback callback = take(key);
        if (callback != null) callback.onDenied(permission);
    }
}
