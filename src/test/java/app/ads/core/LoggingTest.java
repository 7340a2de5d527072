/*
 * Turns the static enable flags of AppDebugLog and DebugLog off, then on, and counts the matching
 * messages captured by Robolectric's ShadowLog. AdLogger's flag is only read, not set.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The logging classes print only while logging is on. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    /**
     * Saved when the test instance is built, so restore can put both static flags back for later
     * tests.
     */
    private final boolean logger2 = AppDebugLog.enabled, debugLog = DebugLog.debugEnabled;

    @After
    public void restore() {
        AppDebugLog.enabled = logger2;
        DebugLog.debugEnabled = debugLog;
    }

    private long count(String msg) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(msg)).count();
    }

    @Test
    public void printsOnlyWhenOn() {
        AppDebugLog.enabled = false;
        DebugLog.debugEnabled = false;
        AppDebugLog.log("first-off");
        DebugLog.debug("second-off");
        DebugLog.log("third-off");
        assertEquals(0, count("-off"));
        AppDebugLog.enabled = true;
        DebugLog.debugEnabled = true;
        AppDebugLog.info("tag", "first-on");
        DebugLog.debug("second-on");
        DebugLog.log("third-on");
        assertEquals(3, count("-on"));
        AdLogger.debug("fourth");
        // AdLogger has its own flag, so the expected count follows whatever value that flag holds.
        assertEquals(AdLogger.debugEnabled ? 1 : 0, count("fourth"));
    }
}
