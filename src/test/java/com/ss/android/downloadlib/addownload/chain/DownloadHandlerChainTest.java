/*
 * Drives DownloadHandlerChain with an ad whose url matches a paused download held by the
 * Downloader, on a mobile connection, and checks which handler takes the click. Switches come from
 * a settings JSON set through DownloaderRegistry. A prompt shows itself by leaving a listener in a
 * static registry and starting TTDelegateActivity. tearDown clears the downloader's records, the
 * settings, their static caches and each such listener, so tests do not see one another's state.
 */
package com.ss.android.downloadlib.addownload.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadInterceptorRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

// The ad click chain (DownloadHandlerChain, as the program builds it): the recent-download check runs first,
// then the wifi-reserve prompt (DownloadInterceptorRegistry), the full-size prompt and the progress prompt;
// the first that takes the click over stops the rest, and only when none does is the click handed back.
@RunWith(RobolectricTestRunner.class)
public class DownloadHandlerChainTest {
    private static final String URL = "http://localhost/app.apk";
    private static final int DOWNLOAD_ID = 4711;

    private Application app;
    private final List<AdDownloadInfo> handedBack = new ArrayList<>();
    /**
     * The callback is the list's add method, so handedBack's size counts the hand-backs and its
     * entries are the ads passed.
     */
    private final DownloadCallback callback = handedBack::add;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdGlobals.setContext(app);
        // on a mobile network, not wifi
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile and connected, so code that asks for the network type sees
        // a non-wifi connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // a paused download of the ad's url, 100 kB of 500 kB, under the (hidden, empty) mime type
        DownloadInfo info = new DownloadInfo();
        info.id = DOWNLOAD_ID;
        info.url = URL;
        info.savePath = app.getFilesDir().getAbsolutePath();
        info.name = "app.apk";
        info.mimeType = "";
        info.curBytes = 100_000;
        info.totalBytes = 500_000;
        info.status = -2;
        // The info is stored under DOWNLOAD_ID, the same value ad() puts in setModelType2, and its
        // url equals the ad's download url.
        Downloader.getInstance(app).putDownloadInfo(info);
    }

    @After
    public void tearDown() {
        Downloader.getInstance(app).infos.clear();
        DownloaderRegistry.setDownloadSettings(null);
        // DownloadSettings keeps instances and the last one used in static fields. Clearing them
        // makes the next test read its own JSON, not settings built from this one.
        DownloadSettings.instances.clear();
        DownloadSettings.lastUsed = null;
        DownloadInterceptorRegistry.setInterceptor(null);
        DownloadInterceptorRegistry.setCallback(null);
        FullSizePromptHandler.setPromptListener(null);
        FullSizePromptHandler.setCancelListener(null);
    }

    private static void switchesOn(boolean on) throws Exception {
        // every switch of the layer sits under the hidden key "": 1 turns them all on
        final JSONObject settings = on ? new JSONObject().put("", 1) : new JSONObject();
        // The supplier returns the same JSON object on every call, so every switch read in a test
        // sees the same values.
        DownloaderRegistry.setDownloadSettings(() -> settings);
    }

    /**
     * Only the first install time differs between tests, and the recent-download check compares it
     * with the current time. An ad at now + 60000 or now − 200 is stopped; an ad at 0, far in the
     * past, passes.
     */
    private static AdDownloadInfo ad(long firstInstallTime) {
        AdDownloadInfo ad = new AdDownloadInfo();
        ad.setDownloadUrl2(URL);
        ad.setModelType2(DOWNLOAD_ID);
        ad.setEnableNewActivity(true);
        ad.setFirstInstallTime(firstInstallTime);
        return ad;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each test reads it once. Null
     * means no prompt activity was started.
     */
    private String startedActivity() {
        android.content.Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void recentDownloadCheckStopsTheChainBeforeAnyPrompt() throws Exception {
        switchesOn(true);
        // The install time lies one minute ahead, so the ad counts as recent however the window is
        // measured.
        DownloadHandlerChain.getInstance().handle(ad(System.currentTimeMillis() + 60_000), 1, callback, null);

        assertNull(DownloadInterceptorRegistry.getInterceptor());
        assertNull(FullSizePromptHandler.getPromptListener());
        assertNull(startedActivity());
        assertEquals(0, handedBack.size());
    }

    @Test
    public void recentDownloadWindowCountsInSeconds() throws Exception {
        switchesOn(true); // the window's setting reads 1 too: one second
        // 200 ms ago falls inside a one-second window. If the setting were read as milliseconds,
        // the window would be 1 ms and this ad would pass.
        assertTrue(new RecentDownloadInterceptor().intercept(ad(System.currentTimeMillis() - 200), 1, callback));
    }

    @Test
    public void wifiReservePromptComesBeforeTheSizePromptAndStopsIt() throws Exception {
        switchesOn(true);
        // With install time 0 and status 1, the recent check passes and the wifi-reserve prompt
        // takes the click, leaving its interceptor registered.
        DownloadHandlerChain.getInstance().handle(ad(0), 1, callback, null);

        assertNotNull(DownloadInterceptorRegistry.getInterceptor());
        assertNull(FullSizePromptHandler.getPromptListener());
        assertEquals(TTDelegateActivity.class.getName(), startedActivity());
        assertEquals(0, handedBack.size());

        // confirming the prompt hands the click back
        DownloadInterceptorRegistry.getInterceptor().onConfirm();
        // The count goes from 0 to 1 only on confirmation, so the stored callback is kept until
        // the user answers.
        assertEquals(1, handedBack.size());
    }

    @Test
    public void sizePromptTakesOverWhenTheWifiPromptPasses() throws Exception {
        switchesOn(true);
        // status 6 is not one the wifi-reserve prompt stops
        DownloadHandlerChain.getInstance().handle(ad(0), 6, callback, null);

        // The wifi prompt passes at status 6, so the full-size prompt takes over: its listener is
        // set and the delegate activity is started.
        assertNull(DownloadInterceptorRegistry.getInterceptor());
        assertNotNull(FullSizePromptHandler.getPromptListener());
        assertEquals(TTDelegateActivity.class.getName(), startedActivity());
        assertEquals(0, handedBack.size());
    }

    @Test
    public void clickIsHandedBackWhenNoHandlerTakesIt() throws Exception {
        // An empty settings JSON leaves every switch off, so each handler passes the click on.
        switchesOn(false);
        AdDownloadInfo ad = ad(0);
        DownloadHandlerChain.getInstance().handle(ad, 1, callback, null);

        assertNull(DownloadInterceptorRegistry.getInterceptor());
        assertNull(FullSizePromptHandler.getPromptListener());
        assertNull(startedActivity());
        assertEquals(1, handedBack.size());
        // The callback receives the same ad object that was passed to handle.
        assertEquals(ad, handedBack.get(0));
    }
}
