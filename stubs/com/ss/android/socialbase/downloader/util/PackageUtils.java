// Stand-in for the download library's package helpers (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /** Whether the named component (a service or an activity) is installed on the device. */
    public static boolean hasComponent(Context context, String packageName, String className) {
        if (context == null || packageName == null || packageName.isEmpty() || className == null || className.isEmpty()) {
            return false;
        }
        ComponentName component = new ComponentName(packageName, className);
        PackageManager pm = context.getPackageManager();
        try {
            pm.getServiceInfo(component, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                pm.getActivityInfo(component, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e2) {
                return false;
            }
        }
    }
}
