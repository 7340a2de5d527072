/*
 * Tests ObiwanOfflineComponent.onPluginLoaded. It starts the loaded component; on success it
 * registers an ObiwanCompoWrapper in ComponentRegistry and routes Logger output to the component's
 * Log. On a start error it leaves the registry as it was and reports a failure. FakeCompo plays
 * the component: its init succeeds or fails according to errorCode, and it records every log line.
 * setUp starts the SolderManager first; tearDown removes the log delegate, clears the reports and
 * shuts the manager down.
 */
package com.kwad.components.offline.obiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.kwad.components.core.offline.api.obiwan.ObiwanComponents;
import com.kwad.components.core.plugin.report.LoadReporter;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.components.offline.api.obiwan.IObiwanOfflineCompo;
import com.kwad.library.solder.lib.SolderManager;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.log.Logger;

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
public class ObiwanOfflineComponentTest {
    static class FakeCompo implements IObiwanOfflineCompo, IObiwanOfflineCompo.Log {
        final List<String> lines = new ArrayList<>();
        /**
         * -1 means success; any value of 0 or more is handed to onError.
         */
        int errorCode = -1;

        @Override
        public void init(Context context, ObiwanInitConfig config, InitCallBack callBack) {
            if (errorCode >= 0) {
                callBack.onError(errorCode);
            } else {
                callBack.onSuccess(false);
            }
        }

        /**
         * Returns itself, so log lines sent to the component land in lines.
         */
        @Override public Log getLog() { return this; }

        @Override public void updateConfigs() { }

        /**
         * Every level records the same "tag:msg" form, so the tests do not check the level.
         */
        @Override public void d(String tag, String msg) { lines.add(tag + ":" + msg); }

        @Override public void i(String tag, String msg) { lines.add(tag + ":" + msg); }

        @Override public void w(String tag, String msg) { lines.add(tag + ":" + msg); }

        @Override public void e(String tag, String msg) { lines.add(tag + ":" + msg); }
    }

    @Before
    public void setUp() {
        // the component comes up after the plugin manager has started
        SolderManager.getInstance().getPlugin(RuntimeEnvironment.getApplication(), "none");
    }

    @After
    public void tearDown() {
        // Logger keeps its delegate statically; leaving it set would send later tests' logs to
        // this test's fake.
        Logger.setLogDelegate(null);
        LoadReporter.reports.clear();
        SolderManager.getInstance().getConfig().getExecutor().shutdownNow();
        SolderManager.instance = null;
    }

    @Test
    public void loadedComponentIsRegisteredAndTakesTheSdkLog() {
        FakeCompo compo = new FakeCompo();
        ObiwanOfflineComponent.getInstance().onPluginLoaded(RuntimeEnvironment.getApplication(), false, compo);
        assertTrue(ComponentRegistry.get(ObiwanComponents.class) instanceof ObiwanCompoWrapper);
        // A Logger.d call reaching the fake shows that the delegate was installed.
        Logger.d("tag", "line");
        assertTrue(compo.lines.contains("tag:line"));
        // A successful load writes its version report first.
        assertTrue(LoadReporter.reports.get(0).startsWith("version "));
    }

    @Test
    public void componentStartErrorIsReportedWithItsCode() {
        FakeCompo compo = new FakeCompo();
        compo.errorCode = 7;
        // The entry from before the load is kept, so identity shows that a failed start registers
        // nothing.
        ObiwanComponents before = ComponentRegistry.get(ObiwanComponents.class);
        ObiwanOfflineComponent.getInstance().onPluginLoaded(RuntimeEnvironment.getApplication(), false, compo);
        assertSame(before, ComponentRegistry.get(ObiwanComponents.class));
        String report = LoadReporter.reports.get(0);
        // The report carries failure code 5001 followed by the component's own code 7.
        assertTrue(report, report.startsWith("failure ") && report.contains(" 5001 7 "));
    }

    @Test
    public void switchedOffComponentIsNotLoaded() {
        // the switch is off by default: init stops the plugin instead of loading it
        assertFalse(ObiwanOfflineComponent.getInstance().isEnabled());
        // With the switch off, initialize writes no report at all.
        ObiwanOfflineComponent.initialize(RuntimeEnvironment.getApplication());
        assertEquals(0, LoadReporter.reports.size());
    }
}
