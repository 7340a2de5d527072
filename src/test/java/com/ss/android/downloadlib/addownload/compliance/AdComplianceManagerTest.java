/*
 * Checks the compliance flow. AdComplianceManager takes a download when ComplianceCache holds data
 * for its id, and then starts TTDelegateActivity. AppInfoDialog, built for a cached record, opens
 * AppDetailInfoActivity or AppPrivacyPolicyActivity, which show that same record. The cache is a
 * shared singleton, so each test uses its own download id, 9101 to 9104, to keep records apart.
 */
package com.ss.android.downloadlib.addownload.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;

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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A download that needs the compliance dialog shows it at once when the app's data is cached; the dialog opens the
 *  app's permission and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class AdComplianceManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdGlobals.setContext(app);
    }

    /**
     * The id goes both into the model and into the wrapper, matching the downloadId a test stores
     * in ComplianceCache.
     */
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

        // True means the manager took the request; the started TTDelegateActivity hosts the
        // dialog.
        assertTrue(AdComplianceManager.getInstance().handleComplianceRequest(download(9101L, "com.example.target")));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TTDelegateActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void downloadWithNothingToAskForIsNotHandled() {
        // Nothing is cached for id 9102 and the package name is null, so the manager returns false
        // and starts no activity.
        assertFalse(AdComplianceManager.getInstance().handleComplianceRequest(download(9102L, null)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The app-info dialog for a cached record, as TTDelegateActivity shows it on itself; a click on one of its links
     *  starts a page. */
    private static Intent openFromAppInfoDialog(AdModel model, int link) {
        ComplianceCache.getInstance().putAdModel(model);
        // setup() runs the host through resume, so the dialog has a live window to attach to.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfoDialog dialog = new AppInfoDialog(host, model.downloadId);
        dialog.show();
        // The link view lives inside the dialog, but the page it starts is recorded on the host
        // activity, which is why the intent is read from shadowOf(host).
        dialog.findViewById(link).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void detailPageListsTheAppsPermissionsAndBackCloses() {
        AdModel cached = new AdModel();
        cached.downloadId = 9103L;
        cached.permissions.add(new Pair<>("Camera", "Takes pictures"));
        // The intent from the dialog carries what the detail page needs to find record 9103 again.
        Intent intent = openFromAppInfoDialog(cached, R.id.tv_app_detail);

        AppDetailInfoActivity page = Robolectric.buildActivity(AppDetailInfoActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.permission_list);
        // A RecyclerView creates its rows only during layout, so measuring it and laying it out at
        // 480×800 must come before counting children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        // One permission pair gives one row, and that row shows the pair's second value, the
        // description.
        assertEquals("Takes pictures", ((TextView) list.getChildAt(0).findViewById(R.id.permission_desc)).getText().toString());
        page.findViewById(R.id.iv_detail_back).performClick();
        // The back icon finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyPageLoadsThePolicyAddress() {
        AdModel cached = new AdModel();
        cached.downloadId = 9104L;
        cached.policyUrl = "http://localhost/policy.html";
        Intent intent = openFromAppInfoDialog(cached, R.id.tv_app_privacy);

        AppPrivacyPolicyActivity page = Robolectric.buildActivity(AppPrivacyPolicyActivity.class, intent).setup().get();
        // The web view's last loaded url equals the cached policyUrl, so the page loads the
        // address from the record it found by id.
        assertEquals(cached.policyUrl, shadowOf((WebView) page.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
    }
}
