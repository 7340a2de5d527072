/*
 * Picks a root directory once, when the class loads, and builds two file paths inside an app
 * folder under it. The static block checks two permissions against the application context. It
 * uses the external files directory only when both are granted and the storage state matches an
 * expected value. Otherwise, or when that call returns null, it falls back to the internal files
 * directory. Each getter ensures the folder exists before returning an absolute path.
 */
package app.ads.core;

import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * 生成sd卡存储路径
 */
public class StoragePaths {
    /**
     * Set by the static initializer before any getter can run.
     */
    public static String rootDir;
    public static final String appDirName = StringDecoder.decode("");

    /**
     * Calls FileUtil.ensureDir on rootDir/appDirName, then returns the absolute path of a fixed
     * file name inside it; the file itself is not created here.
     */
    public static String getCacheFilePath() {
        String targetDir = rootDir + File.separator+appDirName;
        FileUtil.ensureDir(targetDir);
        String fileName = StringDecoder.decode("");
        File primaryFile = new File(targetDir, fileName);
        return primaryFile.getAbsolutePath();
    }

    /**
     * Same folder handling as getCacheFilePath, with a different fixed file name.
     */
    public static String getLogFilePath() {
        String targetDir = rootDir + File.separator+appDirName;
        FileUtil.ensureDir(targetDir);
        File secondaryFile = new File(targetDir, StringDecoder.decode(""));
        return secondaryFile.getAbsolutePath();
    }

    public static String[] permissions;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        String hs1 = StringDecoder.decode("");
        String hs2 = StringDecoder.decode("");

        permissions = new String[]{hs1, hs2};
        boolean granted = true;
        // The loop stops at the first permission not granted, leaving granted false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(
                    SdkInitializer.Holder.INSTANCE.application,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        File externalFilesDir = null;
        String extStorageState = Environment.getExternalStorageState();
        if (granted && extStorageState.equals(StringDecoder.decode(""))) {
            externalFilesDir = SdkInitializer.Holder.INSTANCE.application.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null when shared storage is unavailable, and it is
        // skipped entirely without the permissions, so internal storage covers both cases.
        if (externalFilesDir == null) {
            externalFilesDir = SdkInitializer.Holder.INSTANCE.application.getFilesDir();
        }
        rootDir = externalFilesDir.getAbsolutePath();
        FileUtil.ensureDir(rootDir);
    }
}
