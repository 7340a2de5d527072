/*
 * Checks that creating the DownloadSdk singleton wires the host's install hook, plus the library's
 * own monitor, notification, cache and dialog handlers, into AppDownloadManager. Both singletons
 * keep state across tests. reset therefore nulls the SDK instance and each callback field that
 * setup fills, so the next getInstance runs its wiring again.
 */
package com.ss.android.downloadlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.listener.DialogBuilder;
import com.ss.android.downloadlib.listener.DownloadStatusListener;
import com.ss.android.downloadlib.provider.DownloadCacheProvider;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadSdkTest {

    @After
    public void reset() {
        // If this stayed set, the next getInstance would return the old SDK and skip wiring the
        // manager.
        DownloadSdk.sInstance = null;
        AdGlobals.setCallback(null);
        AppDownloadManager manager = AppDownloadManager.getInstance();
        manager.helperCallback = null;
        manager.settingsCallback = null;
        manager.monitorCallback = null;
        manager.notificationConfig = null;
        manager.cacheConfig = null;
    }

    @Test
    public void setUpHandsItsListenersToTheAppDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        // the host's install hook stops installs that are not to run now
        AdGlobals.setCallback(installNow -> !installNow);

        DownloadSdk.getInstance(app);

        AppDownloadManager manager = AppDownloadManager.getInstance();
        InstallInterceptor interceptor = manager.getSettingsCallback();
        // The settings callback passes its boolean through to the host hook: false gives true and
        // true gives false. It wraps the AdGlobals callback rather than returning a fixed answer.
        assertTrue(interceptor.interceptInstall(1, false));
        assertFalse(interceptor.interceptInstall(1, true));
        assertTrue(manager.getMonitorCallback() instanceof AppDownloadCallback);
        assertTrue(manager.getNotificationConfig() instanceof DownloadStatusListener);
        // This uses assertSame, not instanceof: the manager must hold the provider's shared
        // instance itself.
        assertSame(DownloadCacheProvider.getInstance(), manager.getCacheConfig());
        assertTrue(manager.getHelperCallback().createDialogBuilder(app) instanceof DialogBuilder);
    }
}
