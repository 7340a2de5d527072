/*
 * Drives BasePluginLoader through a minimal TestLoader and checks the reports it writes to
 * LoadReporter.reports. One test plants a plugin file in the plugin manager's cache as if it had
 * been downloaded, so init goes on to install it. The other two tests set
 * CoreSwitches.loadLocalCompo so the component class is loaded from the test's own class loader.
 * Each report starts with a stage name and a space; waitFor polls for a stage and stages reduces
 * the list to the names. tearDown resets the switch, clears the reports, shuts an initialized
 * manager's executor and drops the singleton, so each test gets a fresh manager.
 */
package com.kwad.components.core.plugin.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.kwad.components.core.CoreSwitches;
import com.kwad.components.core.plugin.report.LoadReporter;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.library.solder.lib.PluginStorage;
import com.kwad.library.solder.lib.SolderManager;
import com.kwad.library.solder.lib.util.Md5Utils;
import com.kwad.sdk.utils.FileHashUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePluginLoaderTest {
    /**
     * The MD5 of this address names the cache file, which is how the planted file is matched to
     * this loader.
     */
    private static final String URL = "http://localhost/compo.apk";

    /**
     * init answers onSuccess(false) at once, so a local load finishes synchronously inside
     * loader.init.
     */
    public static class LocalCompo implements IOfflineCompo<Object> {
        @Override
        public void init(Context context, Object config, InitCallBack callBack) {
            callBack.onSuccess(false);
        }
    }

    static class TestLoader extends BasePluginLoader<IOfflineCompo<?>> {
        /**
         * Stays null unless a test sets it; only the download test fills it, with the planted
         * file's hash.
         */
        String md5;
        /**
         * Set only by onPluginLoaded, so null after init means the component never arrived.
         */
        IOfflineCompo<?> loaded;

        @Override public boolean isEnabled() { return true; }

        @Override public void onPluginLoaded(Context context, boolean updated, IOfflineCompo<?> compoImpl) { loaded = compoImpl; }

        @Override public String getPluginId() { return "compo"; }

        @Override public String getVersion() { return "3"; }

        @Override public String getUrl() { return URL; }

        @Override public String getMd5() { return md5; }

        @Override public String getPluginKey() { return "key"; }

        @Override public String getTag() { return "TestLoader"; }

        @Override public String getCompoClassName() { return LocalCompo.class.getName(); }

        @Override public String getScene() { return "test"; }
    }

    @After
    public void tearDown() {
        CoreSwitches.loadLocalCompo = false;
        LoadReporter.reports.clear();
        // Shuts the executor down only when a manager exists and was initialized; the local-switch
        // tests may never start one.
        if (SolderManager.instance != null && SolderManager.instance.mHasInit) {
            SolderManager.getInstance().getConfig().getExecutor().shutdownNow();
        }
        SolderManager.instance = null;
    }

    private static String waitFor(String stage) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds, then fails showing every report seen.
        for (int i = 0; i < 200; i++) {
            for (String r : LoadReporter.reports) {
                // The trailing space keeps a search for "stage" from matching "stageVersion".
                if (r.startsWith(stage + " ")) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + stage + " report in " + LoadReporter.reports);
    }

    private static List<String> stages() {
        List<String> out = new ArrayList<>();
        for (String r : LoadReporter.reports) {
            // Keeps the text before the first space. A report without a space would make substring
            // throw, since indexOf gives -1.
            out.add(r.substring(0, r.indexOf(' ')));
        }
        return out;
    }

    @Test
    public void downloadedPluginGoesThroughThePluginManagerUntilTheInstallFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asking for any plugin starts the manager, so its storage and cache directory exist
        // before the file is planted.
        SolderManager.getInstance().getPlugin(context, "none");
        PluginStorage storage = (PluginStorage) SolderManager.getInstance().manager.getStorage();
        // the plugin as the updater would have downloaded it: the cache file of its address, with its checksum
        File apk = new File(storage.cacheDir, Md5Utils.getMD5(URL) + SolderManager.getInstance().getConfig().getFileSuffix());
        // A zip with one three-byte classes.dex entry, so the file is a well-formed archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        TestLoader loader = new TestLoader();
        // The hash of the planted file itself, so the checksum check passes and install is
        // reached.
        loader.md5 = FileHashUtils.getFileHash(apk);

        loader.init(context);

        String failure = waitFor("failure");
        // the install copies the file into a new version folder, made through app.ads.core.FileUtil, whose class
        // init reads a hidden system property and fails: the install error 3004 is reported
        assertTrue(failure, failure.startsWith("failure test ") && failure.contains(" 3004 "));
        // The full ordered list: no download stage is skipped, and nothing is reported after the
        // failure.
        assertEquals(List.of("init", "stage", "downloadStart", "downloadDuration", "stageVersion", "failure"), stages());
        // The install path for plugin "compo", version "3", is left absent after the failed
        // install.
        assertFalse(new File(storage.getInstallPath("compo", "3")).exists());
        assertEquals(null, loader.loaded);
    }

    @Test
    public void localSwitchLoadsTheComponentFromTheHostClassLoader() throws Exception {
        CoreSwitches.loadLocalCompo = true;
        TestLoader loader = new TestLoader();
        loader.init(RuntimeEnvironment.getApplication());
        assertTrue(loader.loaded instanceof LocalCompo);
        // With the local switch, only init and start are reported; there are no download or
        // install stages.
        assertEquals(List.of("init", "start"), stages());
    }

    @Test
    public void wrongComponentClassIsReportedAsFailure() {
        CoreSwitches.loadLocalCompo = true;
        TestLoader loader = new TestLoader() {
            // A class name that no class loader can find.
            @Override public String getCompoClassName() { return "no.such.Compo"; }
        };
        loader.init(RuntimeEnvironment.getApplication());
        assertSame(null, loader.loaded);
        // The failure is the third report (index 2) and carries code 4005.
        assertTrue(LoadReporter.reports.get(2), LoadReporter.reports.get(2).startsWith("failure test ")
                && LoadReporter.reports.get(2).contains(" 4005 "));
        assertFalse(stages().contains("success"));
    }
}
