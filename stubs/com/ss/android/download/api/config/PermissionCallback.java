// Stand-in for the download library's permission result callback, written from its callers.
package com.ss.android.download.api.config;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
