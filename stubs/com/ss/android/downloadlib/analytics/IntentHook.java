// Stand-in for the ad download layer's APK file checks (ad SDK download library, not on Maven Central), written
// from its callers: the MD5 of a file, the APK path of an installed package, and whether a file matches an MD5.
package com.ss.android.downloadlib.analytics;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AdGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class IntentHook {
    /** Hex MD5 of the file's bytes, or null when it can't be read. */
    public static String getFileMd5(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Path of the installed package's APK, or null when it is not installed. */
    public static String getApkPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo info = AdGlobals.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir;
        } catch (Exception e) {
            return null;
        }
    }

    /** 0 when the file's MD5 equals the given one, 1 when it differs, 2 when either is unknown. */
    public static int checkFileMd5(String md5, String path) {
        String fileMd5 = getFileMd5(path);
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(fileMd5)) {
            return 2;
        }
        return md5.equalsIgnoreCase(fileMd5) ? 0 : 1;
    }
}
