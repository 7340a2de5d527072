// Stand-in for the host's runtime-permission depend that AdGlobals hands out, written from its callers: asks the
// platform for the permissions and answers the callback from the platform's result.
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionHandler {
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();
    private int nextCode = 1;

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        int code = nextCode++;
        pending.put(code, callback);
        ActivityCompat.requestPermissions(activity, permissions, code);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (this) {
            callback = pending.remove(requestCode);
        }
        if (callback == null) return;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        if (grantResults.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied(null);
        }
    }
}
