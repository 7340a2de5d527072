// Stand-in for the Kuaishou SDK's package-info helper: the time the app was last installed or updated.
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ActiveResources {
    public static String getAppUpdateTime(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
