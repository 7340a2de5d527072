/*
 * Checks TkOfflineLoader.load. Its static loading flag lets only the first of two back-to-back
 * calls run. That run's events reach the listener from another thread, so they go into a
 * CopyOnWriteArrayList, and the test waits on a latch that onFailed releases. tearDown resets the
 * flag, clears the reports and drops the plugin manager.
 */
package com.kwad.components.offline.tkload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.components.offline.api.core.soloader.SoLoadListener;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.library.solder.lib.SolderManager;
import com.kwad.library.solder.lib.ext.PluginError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TkOfflineLoaderTest {
    @After
    public void tearDown() {
        // The flag is static, so it must be reset or the next test's load would be skipped.
        TkOfflineLoader.loading.set(false);
        TkLoggerReporter.get().reports.clear();
        if (SolderManager.instance != null && SolderManager.instance.mHasInit) {
            SolderManager.getInstance().getConfig().getExecutor().shutdownNow();
        }
        SolderManager.instance = null;
    }

    @Test
    public void onlyTheFirstLoadRunsAndItsDownloadIsReported() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<>();
        // Only onFailed releases it; the wait is bounded at 10 seconds.
        final CountDownLatch failed = new CountDownLatch(1);
        SoLoadListener listener = new SoLoadListener() {
            @Override public void onPreUpdate() { events.add("preUpdate"); }

            @Override public void onLoaded() { events.add("loaded"); }

            @Override
            public void onFailed(int code, Throwable error) {
                // Records whether the failure is an install error instead of keeping the
                // Throwable.
                events.add("failed " + (error instanceof PluginError.InstallError));
                failed.countDown();
            }
        };
        TkOfflineLoader.load(RuntimeEnvironment.getApplication(), listener);
        // Made while the first load is still running, so it is ignored, and preUpdate appears only
        // once.
        TkOfflineLoader.load(RuntimeEnvironment.getApplication(), listener);

        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // the address is hidden: the updater takes the empty cache file of address "" as downloaded, and
        // installing it into a new folder stops at app.ads.core.FileUtil (hidden system property)
        assertEquals(List.of("preUpdate", "failed true"), events);
        // Exactly two load reports: downloadState 0 first, then 1.
        assertEquals(0, TkLoggerReporter.get().reports.get(0).getInt("downloadState"));
        assertEquals(1, TkLoggerReporter.get().reports.get(1).getInt("downloadState"));
        assertEquals(2, TkLoggerReporter.get().reports.size());
    }
}
