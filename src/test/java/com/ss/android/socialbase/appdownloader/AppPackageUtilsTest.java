/*
 * Checks AppPackageUtils lookups against one package installed in Robolectric's package manager at
 * setUp. For that package it checks the version code, version name, source dir and system-app
 * flag. For blank or unknown names it checks the -1 and null results.
 * DownloaderRegistry.appContext is swapped for the application during each test and restored
 * afterwards.
 */
package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPackageUtilsTest {
    private Context previous;

    @Before
    public void setUp() {
        // appContext is a static shared across tests, so its earlier value is kept for tearDown to
        // put back.
        previous = DownloaderRegistry.appContext;
        Context context = RuntimeEnvironment.getApplication();
        DownloaderRegistry.appContext = context;
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        info.versionName = "1.2";
        info.versionCode = 12;
        // applicationInfo carries the sourceDir that getSourceDir returns. Its flags are left at
        // 0, which goes with the false isSystemApp expected below.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = "/data/app/installed.apk";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @After
    public void tearDown() {
        DownloaderRegistry.appContext = previous;
    }

    @Test
    public void readsAnInstalledPackage() {
        assertEquals(12, AppPackageUtils.getVersionCode("com.example.installed"));
        AppPackageUtils.AppInfo app = AppPackageUtils.getAppInfo("com.example.installed");
        assertEquals("1.2", app.getVersionName());
        assertEquals("/data/app/installed.apk", app.getSourceDir());
        assertFalse(app.isSystemApp());
    }

    @Test
    public void unknownOrBlankPackage() {
        // A whitespace-only name gives -1, the same result as a package that is not installed.
        assertEquals(-1, AppPackageUtils.getVersionCode("  "));
        assertEquals(-1, AppPackageUtils.getVersionCode("com.example.missing"));
        assertNull(AppPackageUtils.getAppInfo("com.example.missing"));
    }
}
