package com.ss.android.downloadlib.addownload.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.AdModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A download that needs the compliance dialog shows it at once when the app's data is cached. */
@RunWith(RobolectricTestRunner.class)
public class AdComplianceManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdGlobals.setContext(app);
    }

    private static AdDownloadWrapper download(long id, String packageName) {
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(id).setPackageName(packageName)
                .setDownloadUrl("http://localhost/app.apk").build();
        return new AdDownloadWrapper(id, model, new DefaultDownloadEventConfig(), new DefaultDownloadController());
    }

    @Test
    public void cachedAppDataOpensTheComplianceDialog() {
        AdModel cached = new AdModel();
        cached.downloadId = 9101L;
        cached.appName = "Target";
        ComplianceCache.getInstance().putAdModel(cached);

        assertTrue(AdComplianceManager.getInstance().handleComplianceRequest(download(9101L, "com.example.target")));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TTDelegateActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void downloadWithNothingToAskForIsNotHandled() {
        assertFalse(AdComplianceManager.getInstance().handleComplianceRequest(download(9102L, null)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
