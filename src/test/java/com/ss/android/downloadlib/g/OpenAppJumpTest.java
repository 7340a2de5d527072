/*
 * Exercises the helper h.a, which opens an ad's installed app, and the download flow handler that
 * opens it for a finished ad download. setUp registers one activity with a MAIN/LAUNCHER filter in
 * Robolectric's package manager, so the target package counts as installed and has a launch
 * intent. Each test reads the MarketCheckResult status and error code, then checks which activity,
 * if any, Robolectric recorded as started. An opened app gives status 3. A package with no
 * launchable activity gives status 4 with error code 22.
 */
package com.ss.android.downloadlib.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.MarketCheckResult;
import com.ss.android.downloadlib.start.DownloadEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jump helper opens an ad's installed app by its launch intent, and says why when it can't. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppJumpTest {
    /**
     * The only activity the package manager knows about; its package is the installed app in every
     * test.
     */
    private static final ComponentName TARGET = new ComponentName("com.example.target", "com.example.target.Main");
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdGlobals.setContext(app);
        // addActivityIfNotPresent only registers the activity; the launch intent resolves to it
        // because of the MAIN/LAUNCHER filter added next.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(TARGET);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(TARGET, launcher);
    }

    /**
     * Builds the smallest ad info the helper needs: fixed ad id 7, an empty JSON log extra, the
     * given package and a localhost download url.
     */
    private static AdDownloadInfo ad(String packageName) {
        return new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(7L).setLogExtra("{}")
                .setPackageName(packageName).setDownloadUrl("http://localhost/app.apk").build(),
                new DefaultDownloadEventConfig(), new DefaultDownloadController());
    }

    @Test
    public void installedAppIsOpenedByItsLaunchIntent() {
        MarketCheckResult result = h.a(app, TARGET.getPackageName(), ad(TARGET.getPackageName()));

        assertEquals(3, result.getStatus());
        // getNextStartedActivity pops the recorded start, so null here would mean nothing was
        // launched.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TARGET, started.getComponent());
    }

    @Test
    public void appThatIsNotInstalledIsNotOpened() {
        MarketCheckResult result = h.a(app, "com.example.missing", ad("com.example.missing"));

        assertEquals(4, result.getStatus());
        assertEquals(22, result.getErrorCode());
        // No recorded start confirms that a missing package is reported without launching
        // anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void finishedAdDownloadWithADownloadIdOtherThanOneOpensItsApp() {
        // This ad uses model type 1 with the target package, and the position and open url set
        // below are the state the flow handler reads.
        AdDownloadInfo info = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(8L).setLogExtra("{}").setModelType(1)
                .setPackageName(TARGET.getPackageName()).setDownloadUrl("http://localhost/app.apk").build(),
                new DefaultDownloadEventConfig(), new DefaultDownloadController());
        info.setPosition(42);
        info.setOpenUrl("target://open");
        // The same model also goes into the shared DownloadCache singleton, alongside the info
        // handed to the flow directly.
        DownloadCache.getInstance().putAdModel(info);
        IntentFilter deepLink = new IntentFilter("");
        deepLink.addDataScheme("target");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(TARGET, deepLink);

        // The flow returns true, and the started intent's data is the open url, so the app was
        // opened through that url and not through the plain launch intent.
        assertTrue(DownloadEventHandler.handleDownloadFlow("installed", info));
        assertEquals("target://open", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
