/*
 * Resolves where crash files are stored. init records the context and an optional custom
 * directory; getCrashDir uses the custom path when it is non-empty, otherwise a subfolder of
 * getDataDir, and creates it if missing. The log, temp and archive folders are children of it that
 * are not created here. init must run first when no custom path is given, since appContext is
 * needed then.
 */
package com.kwad.sdk.crash.storage;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public final class CrashFileHelper {
    public static Context appContext;
    public static String customDir;

    public static boolean ensureDir(File file) {
        if (file == null) {
            return false;
        }
        // An existing path returns true even if it is a regular file; otherwise the result of
        // mkdirs is returned.
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    public static File getCrashDir() {
        File dir;
        if (!TextUtils.isEmpty(customDir)) {
            dir = new File(customDir);
        } else {
            dir = new File(getDataDir(appContext), StringDecoder.a(""));
        }
        if (!dir.exists()) {
            // mkdir creates only the last level, and the directory is returned whether or not
            // creation worked.
            dir.mkdir();
        }
        return dir;
    }

    public static File getLogDir() {
        return new File(getCrashDir(), StringDecoder.a(""));
    }

    public static File getTempDir() {
        return new File(getCrashDir(), StringDecoder.a(""));
    }

    public static File getArchiveDir() {
        return new File(getCrashDir(), StringDecoder.a(""));
    }

    public static File getDataDir(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            // API 29 and higher uses the app-specific external files directory.
            return new File(context.getExternalFilesDir(null).getAbsolutePath()) ;
        }
        File dataDir = null;
        if (Build.VERSION.SDK_INT >= 24) {
            // Context.getDataDir exists only from API 24, so older devices go straight to the
            // built path below.
            dataDir = context.getDataDir();
        }
        if (dataDir == null) {
            // The path is built from the system data directory and the package name; if it does
            // not exist, a second fixed prefix is used without checking it.
            dataDir = new File(Environment.getDataDirectory().getPath() + StringDecoder.a("") + context.getPackageName());
            if (!dataDir.exists()) {
                dataDir = new File(StringDecoder.a("") + context.getPackageName());
            }
        }
        return dataDir;
    }

    public static void init(@NonNull Context context, @Nullable String dir) {
        appContext = context;
        customDir = dir;
    }
}
