// Stand-in for the app downloader's APK manifest parser (ad SDK download library, not on Maven Central):
// reads the package info of an APK file through the platform's archive parser.
package com.ss.android.socialbase.appdownloader.environment.parser;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

public class ApkPackageParser {
    public static PackageInfo parsePackageInfo(Context context, File file, int flags) {
        if (context == null || file == null || !file.isFile()) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), flags);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = file.getPath();
            info.applicationInfo.publicSourceDir = file.getPath();
        }
        return info;
    }
}
