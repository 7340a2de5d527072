/*
 * Tests TkOfflineComponent.onPluginLoaded. It registers a TkCompoWrapper and tells load listeners
 * the native-library and offline-code sources. It writes a load report to TkLoggerReporter and a
 * version report to LoadReporter. It also forwards SDK config loads to the component. FakeTk
 * starts successfully with true and counts its config-change calls.
 */
package com.kwad.components.offline.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.kwad.components.core.offline.api.tk.TkComponents;
import com.kwad.components.core.plugin.report.LoadReporter;
import com.kwad.components.core.request.ConfigRequestManager;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.components.offline.api.tk.ITkOfflineCompo;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.library.solder.lib.SolderManager;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.response.model.SdkConfigData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TkOfflineComponentTest {
    static class FakeTk implements ITkOfflineCompo {
        /**
         * Counts onConfigChanged calls, so the test can check that config loads reach the
         * component.
         */
        int configChanges;

        @Override
        public void init(Context context, TkInitConfig config, InitCallBack callBack) {
            // Answers success at once with true, so registration happens within onPluginLoaded.
            callBack.onSuccess(true);
        }

        @Override
        public void onConfigChanged() {
            configChanges++;
        }
    }

    @Before
    public void setUp() {
        SolderManager.getInstance().getPlugin(RuntimeEnvironment.getApplication(), "none");
    }

    @After
    public void tearDown() {
        LoadReporter.reports.clear();
        TkLoggerReporter.get().reports.clear();
        SolderManager.getInstance().getConfig().getExecutor().shutdownNow();
        SolderManager.instance = null;
    }

    @Test
    public void loadedComponentIsRegisteredReportedAndFollowsConfigChanges() throws Exception {
        TkOfflineComponent component = new TkOfflineComponent();
        List<String> loads = new ArrayList<>();
        // Each listener call is recorded as "so,offline"; the timing arguments are ignored.
        component.addListener((so, offline, soTime, offlineTime) -> loads.add(so + "," + offline));
        FakeTk tk = new FakeTk();

        // from the downloaded plugin (not the local one), with its native library started
        component.onPluginLoaded(RuntimeEnvironment.getApplication(), false, tk);

        // One notification, with native-library source 2 and offline source 1.
        assertEquals(List.of("2,1"), loads);
        assertTrue(ComponentRegistry.get(TkComponents.class) instanceof TkCompoWrapper);
        JSONObject report = TkLoggerReporter.get().reports.get(0);
        // The first load report has downloadState 3 and repeats the sources 2 and 1.
        assertEquals(3, report.getInt("downloadState"));
        assertEquals(2, report.getInt("soSource"));
        assertEquals(1, report.getInt("offlineSource"));
        assertTrue(LoadReporter.reports.get(0).startsWith("version "));

        // Loading an empty SdkConfigData reaches the component exactly once.
        ConfigRequestManager.onConfigLoaded(new SdkConfigData());
        assertEquals(1, tk.configChanges);

        // a listener that comes later is told at once
        component.addListener((so, offline, soTime, offlineTime) -> loads.add(so + "," + offline));
        // The late listener is called inside addListener, with native-library source 1 rather than
        // 2.
        assertEquals(List.of("2,1", "1,1"), loads);
    }
}
