/*
 * Wraps Resources.getIdentifier so callers get a resource ID from a name, with 0 meaning not
 * found. Each method supplies a decoded type string and a package: either the package given, or
 * the package of the context from DownloaderRegistry. Any exception is printed and turned into 0
 * instead of being thrown. getResIdFromAppContext and getResIdByPackageName delegate to
 * getResIdFromContext and getResIdInPackage.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

/**
 * 资源查找器 - 简化的资源ID获取工具
 */
public class ResourceLookup {

    /**
     * 通过Context获取资源ID
     * @param context 上下文
     * @param resourceName 资源名称
     * @return 资源ID，0表示未找到
     */
    public static int getResIdFromContext(Context context, String resourceName) {
        try {
            // A null context throws inside the try, so it also produces 0.
            return context.getResources().getIdentifier(resourceName, StringDecoder.decode(""), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 在应用包中获取资源ID
     * @param resourceName 资源名称
     * @return 资源ID，0表示未找到
     */
    public static int getResIdInAppPackage(String resourceName) {
        try {
            // The application context is fetched twice, once for Resources and once for the
            // package name. If getAppContext returns null, the NullPointerException is caught and
            // 0 is returned.
            return DownloaderRegistry.getAppContext().getResources().getIdentifier(resourceName, StringDecoder.decode(""), DownloaderRegistry.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 在指定包中获取资源ID
     * @param resourceName 资源名称
     * @param packageName 包名
     * @return 资源ID，0表示未找到
     */
    public static int getResIdInPackage(String resourceName, String packageName) {
        try {
            // packageName selects the package whose resources are searched. A name or package
            // these Resources cannot resolve makes getIdentifier return 0.
            return DownloaderRegistry.getAppContext().getResources().getIdentifier(resourceName, StringDecoder.decode(""), packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取应用包中的资源ID
     * @param resourceName 资源名称
     * @return 资源ID，0表示未找到
     */
    public static int getResIdFromAppContext(String resourceName) {
        // The context comes from DownloaderRegistry, so the failure handling is the same as
        // getResIdFromContext's, including a null context giving 0.
        return getResIdFromContext(DownloaderRegistry.getAppContext(), resourceName);
    }

    /**
     * 在指定包中获取另一类型的资源ID
     * @param resourceName 资源名称
     * @param packageName 包名
     * @return 资源ID，0表示未找到
     */
    public static int getResIdInPackageQuiet(String resourceName, String packageName) {
        try {
            return DownloaderRegistry.getAppContext().getResources().getIdentifier(resourceName, StringDecoder.decode(""), packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 以应用包名在应用包中获取资源ID
     * @param resourceName 资源名称
     * @return 资源ID，0表示未找到
     */
    public static int getResIdByPackageName(String resourceName) {
        try {
            // getResIdInPackage already catches its own exceptions, so this outer try only guards
            // the getAppContext().getPackageName() call.
            return getResIdInPackage(resourceName, DownloaderRegistry.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 在应用包中按资源名获取其他类型的资源ID
    public static int findResIdInAppPackage(String resourceName) {
        try {
            return DownloaderRegistry.getAppContext().getResources().getIdentifier(resourceName, StringDecoder.decode(""), DownloaderRegistry.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same steps as findResIdInAppPackage and resolveResIdInAppPackage. Only the decoded type
     * argument is written separately in each.
     */
    public static int lookupResIdInAppPackage(String resourceName) {
        try {
            return DownloaderRegistry.getAppContext().getResources().getIdentifier(resourceName, StringDecoder.decode(""), DownloaderRegistry.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int resolveResIdInAppPackage(String resourceName) {
        try {
            return DownloaderRegistry.getAppContext().getResources().getIdentifier(resourceName, StringDecoder.decode(""), DownloaderRegistry.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
