/*
 * Reads details of installed packages through the PackageManager of the application context held
 * by DownloaderRegistry. getVersionCode and getAppInfo each look up a PackageInfo by name with
 * flags 0. getAppInfo passes that PackageInfo to buildAppInfo, which copies the label, icon,
 * source path, version and system flag into an AppInfo holder. A package that is not installed
 * makes getVersionCode return -1 and getAppInfo return null, after the NameNotFoundException is
 * printed. isBlank is the whitespace test that guards getVersionCode.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

/**
 * 应用包工具类
 * 提供获取应用版本号和应用信息的静态工具方法
 */
public final class AppPackageUtils {

    /**
     * 获取指定包名的应用版本号
     *
     * @param packageName 应用包名
     * @return 应用的版本号（versionCode），包名为空或找不到包名时返回 -1
     */
    public static int getVersionCode(String packageName) {
        // Null, empty or whitespace-only names such as " " return -1 before the PackageManager is
        // touched.
        if (isBlank(packageName)) {
            return -1;
        }
        try {
            Context context = DownloaderRegistry.getAppContext();
            PackageManager pm = context.getPackageManager();
            // Flags 0 request the basic PackageInfo only, which is enough because only versionCode
            // is read from it.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取指定包名的应用信息
     *
     * @param packageName 应用包名
     * @return 包含应用信息的 AppInfo 对象，找不到包名时返回 null
     */
    public static AppInfo getAppInfo(String packageName) {
        try {
            Context context = DownloaderRegistry.getAppContext();
            PackageManager pm = context.getPackageManager();
            // A null PackageManager returns null, the same result a missing package gives, so
            // callers cannot tell the two cases apart.
            if (pm == null) {
                return null;
            }
            // A NameNotFoundException thrown here skips buildAppInfo and ends at the final return
            // null.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return buildAppInfo(pm, pi);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据包信息构建应用信息
     */
    public static AppInfo buildAppInfo(PackageManager pm, PackageInfo pi) {
        if (pi == null) {
            return null;
        }
        ApplicationInfo applicationInfo = pi.applicationInfo;
        String pkgName = pi.packageName;
        // loadLabel is called twice, once for the null test and once for the text. A null
        // ApplicationInfo or a null label gives an empty app name.
        String appName = (applicationInfo != null && applicationInfo.loadLabel(pm) != null)
                ? applicationInfo.loadLabel(pm).toString() : "";
        Drawable icon = null;
        // Any exception while loading the icon is swallowed, so the returned AppInfo has a null
        // icon instead of the whole build failing.
        try {
            icon = applicationInfo.loadIcon(pm);
        } catch (Exception ignored) {
        }
        String sourceDir = applicationInfo.sourceDir;
        String versionName = pi.versionName;
        int versionCode = pi.versionCode;
        // Bitwise test of the FLAG_SYSTEM bit in the flags mask: the result is true only when that
        // bit is set.
        boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return new AppInfo(pkgName, appName, icon, sourceDir, versionName, versionCode, isSystemApp);
    }

    /**
     * 判断字符串是否为空或仅包含空白字符
     */
    public static boolean isBlank(String text) {
        // Returns false at the first character Character.isWhitespace rejects. Null counts as
        // blank, and so does "", because the loop never runs for length 0.
        if (text == null) {
            return true;
        }
        int len = text.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 应用信息封装类
     */
    public static class AppInfo {
        /** 包名 */
        public String packageName;
        /** 应用名称 */
        public String appName;
        /** 应用图标 */
        public Drawable icon;
        /** 应用源目录 */
        public String sourceDir;
        /** 版本名称 */
        public String versionName;
        /** 版本号 */
        public int versionCode;
        /** 是否为系统应用 */
        public boolean isSystemApp;

        /**
         * The constructor fills every field through its setter, in a different order than the
         * parameters. No setter validates, so nulls are stored as given.
         */
        public AppInfo(String packageName, String appName, Drawable icon,
                       String sourceDir, String versionName, int versionCode, boolean isSystemApp) {
            setAppName(appName);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(isSystemApp);
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setSystemApp(boolean systemApp) {
            isSystemApp = systemApp;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public boolean isSystemApp() {
            return isSystemApp;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public int getVersionCode() {
            return versionCode;
        }

        @Override
        public String toString() {
            // Concatenates decoded literals around the seven getter values in this order: package,
            // icon, name, source dir, version name, version code, system flag. The icon appears
            // through its own toString.
            return StringDecoder.decode("") + getPackageName() + StringDecoder.decode("") + getIcon() + StringDecoder.decode("") + getAppName()
                    + StringDecoder.decode("") + getSourceDir() + StringDecoder.decode("") + getVersionName() + StringDecoder.decode("") + getVersionCode() + StringDecoder.decode("") + isSystemApp() + StringDecoder.decode("");
        }
    }
}
