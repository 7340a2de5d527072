package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The encrypted preference stores. Their cipher names are hidden strings (""), so encryption fails on this host:
 * a write stores no clear text and a read answers null for a written key; a missing key answers the default given.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedStoresTest {

    @Test
    public void storesKeepNoClearTextAndReadNullWhenTheCipherIsHidden() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceStore.save(null, ctx, "k", "secret");
        assertFalse("secret".equals(PreferenceManager.getDefaultSharedPreferences(ctx).getString("k", null)));
        assertNull(PreferenceStore.load(null, ctx, "k", null));
        assertEquals("fallback", PreferenceStore.load(null, ctx, "missing", "fallback"));

        PrefsStore.writePref(ctx, "store", "k", "secret");
        assertFalse("secret".equals(ctx.getSharedPreferences("store", 0).getString("k", null)));
        assertNull(PrefsStore.readPref(ctx, "store", "k"));
        assertNull(PrefsStore.readPref(ctx, "store", "missing"));
        assertNull(PrefsStore.readPref(ctx, "", "k"));
    }

    @Test
    public void reportConfigKeepsTimeoutInRange() {
        ReportConfig config = new ReportConfig();
        config.timeoutMs = 500;
        assertEquals(10000, config.getTimeoutMs());
        config.timeoutMs = 20000;
        assertEquals(20000, config.getTimeoutMs());
    }

    @Test
    public void failedUploadKeepsConfigFetchFalse() {
        assertFalse(LossReasonMapper.fetchAndApplyConfig(RuntimeEnvironment.getApplication(), "record"));
    }
}
