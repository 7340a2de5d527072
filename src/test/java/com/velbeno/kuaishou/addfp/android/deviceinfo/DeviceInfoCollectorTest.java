package com.velbeno.kuaishou.addfp.android.deviceinfo;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.velbeno.kuaishou.addfp.ResponseDfpCallback;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {
    // The payload is built on this host; its URL encoding names a hidden charset, so the code's failure path
    // reports to the callback and the parameters come back empty.
    @Test
    public void generateParamsRunsToItsFailurePath() {
        Context ctx = RuntimeEnvironment.getApplication();
        final String[] failure = new String[1];
        String params = DeviceInfoCollector.getInstance().generateParams(ctx, new ResponseDfpCallback() {
            @Override public void onFailed(int code, String msg) { failure[0] = code + msg; }
        }, true);
        assertEquals("", params);
        assertTrue(failure[0], failure[0].startsWith("-1java.io.UnsupportedEncodingException"));
    }

    @Test
    public void savedIdentityIsCachedAndReloaded() {
        Context ctx = RuntimeEnvironment.getApplication();
        DeviceFingerprintCache cache = DeviceFingerprintCache.getInstance(ctx);
        cache.saveIdentity("salt", "egid");
        Pair loaded = cache.loadCache();
        assertEquals("egid", ((Map) loaded.second).get(""));
        assertFalse(new PreferenceStore(ctx).getStoredValue().isEmpty());
        Pair reread = new DeviceFingerprintCache(ctx).loadCache();
        assertNotNull(reread.second);
        assertEquals(true, ((Pair) reread.first).first);
    }
}
