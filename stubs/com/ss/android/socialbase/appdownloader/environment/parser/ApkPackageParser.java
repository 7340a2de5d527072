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

    /** The app label of the APK at path, read from its package info (null when it has none). */
    public static String parseAppName(Context context, PackageInfo packageInfo, String path) {
        if (context == null || packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        packageInfo.applicationInfo.sourceDir = path;
        packageInfo.applicationInfo.publicSourceDir = path;
        CharSequence label = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }
}
