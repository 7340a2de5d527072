/*
 * Tests reading package info from a downloaded APK and building its install intent. setUp makes a
 * real APK by running aapt on a manifest-only source, linked against framework resources at a
 * fixed path. The DownloadInfo fixture points its save path and name at that file and has id 4711,
 * the id the second test's interceptor matches. The interceptor is stored as settingsCallback on
 * the AppDownloadManager singleton, so tearDown clears it to keep it out of later tests.
 */
package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInstallUtilsTest {
    /**
     * aapt needs these framework resources to resolve android: attributes in the manifest.
     */
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private File apk;
    private DownloadInfo info;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DownloaderRegistry.appContext = context;
        // Package com.example.fixture with version code 7, the values the first test expects to
        // read back.
        apk = buildApk("com.example.fixture", 7);
        info = new DownloadInfo();
        // 4711 is the id that the interceptor in interceptedInstallBuildsNoIntent returns true
        // for.
        info.id = 4711;
        // The APK path is split into parent directory and file name, the two parts
        // getPackageInfoFromPath takes.
        info.savePath = apk.getParent();
        info.name = apk.getName();
    }

    @After
    public void tearDown() {
        AppDownloadManager.getInstance().settingsCallback = null;
    }

    /** Packages a manifest-only APK with the build's aapt (the same tool that makes R). */
    private File buildApk(String pkg, int versionCode) throws Exception {
        // A machine without the framework resources fails here in setUp, not later inside the code
        // under test.
        assertTrue(new File(FRAMEWORK_RES).isFile());
        File manifest = tmp.newFile("AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\" android:versionCode=\"" + versionCode + "\"><application/></manifest>").getBytes(StandardCharsets.UTF_8));
        File out = new File(tmp.getRoot(), "fixture.apk");
        // -f overwrites any earlier output, -M names the manifest, -I links against the framework
        // resources and -F writes the packaged APK.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK_RES, "-F", out.getPath())
                .redirectErrorStream(true).start();
        // The merged output is read to the end before waitFor, so aapt cannot stall on a full
        // output pipe.
        p.getInputStream().readAllBytes();
        // A nonzero exit code or a missing output file fails setup.
        assertTrue(p.waitFor() == 0 && out.isFile());
        return out;
    }

    /** The downloaded APK's package info is read (and kept on the download), then its install intent is built on the file. */
    @Test
    public void readsPackageInfoAndBuildsInstallIntent() {
        PackageInfo pkg = AppInstallUtils.getPackageInfoFromPath(context, info, info.getSavePath(), info.getName());
        assertNotNull(pkg);
        assertEquals("com.example.fixture", pkg.packageName);
        assertEquals(7, pkg.versionCode);
        // assertSame shows the parsed info is also stored on the DownloadInfo, not only returned.
        assertSame(pkg, info.getPackageInfo());

        // A one-slot array used as an out-parameter: 0 stays in it when nothing intercepts, and 1
        // is written when the install is intercepted.
        int[] intercepted = new int[1];
        Intent intent = AppInstallUtils.buildInstallIntent(context, info, apk, false, intercepted);
        assertNotNull(intent);
        assertEquals(0, intercepted[0]);
        // The intent's data is a file Uri of the APK itself, with the read grant flag set on the
        // intent.
        assertEquals(Uri.fromFile(apk), intent.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** A host settings callback that intercepts the install gets no intent, and the interception is reported. */
    @Test
    public void interceptedInstallBuildsNoIntent() {
        // Only interceptInstall affects this test: it answers true for the fixture's id 4711, so
        // buildInstallIntent returns null and records 1.
        AppDownloadManager.getInstance().settingsCallback = new InstallInterceptor() {
            @Override public boolean interceptInstall(int downloadId, boolean force) { return downloadId == 4711; }
            @Override public void onEvent(int downloadId, int event, String packageName, String filePackageName, String extra) { }
            @Override public boolean shouldIntercept() { return false; }
            @Override public void handleEvent(int downloadId, int event, String extra, int status, long downloadTime) { }
            @Override public void onPackageChanged(Context context, String packageName) { }
        };
        int[] intercepted = new int[1];
        assertNull(AppInstallUtils.buildInstallIntent(context, info, apk, false, intercepted));
        assertEquals(1, intercepted[0]);
    }
}
