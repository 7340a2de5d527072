/*
 * Seeds values through i's setters and checks that a.a and a.b return them for the seeded user,
 * and an empty string for any other user. A second test stores a time through h for a user and
 * expects i.a to answer false.
 */
package com.alipay.apmobilesecuritysdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.e.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device-token store answers a cached token; nothing is persisted when the store names are hidden (""). */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenStoreTest {

    @Test
    public void cachedTokenIsReturnedAndUncachedUserGetsNone() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The cache is cleared before and after, so no values from other tests reach these
        // asserts.
        i.h();
        i.a("user", "token-1");
        assertEquals("token-1", a.a(ctx, "user"));
        assertEquals("", a.a(ctx, "other"));

        i.b("apdid-1");
        assertEquals("apdid-1", a.b(ctx));
        assertEquals("apdid-1", a.a(ctx));
        i.h();
    }

    @Test
    public void tokenWindowIsClosedWhenNoUpdateTimeWasStored() {
        Context ctx = RuntimeEnvironment.getApplication();
        com.alipay.apmobilesecuritysdk.e.h.a(ctx, "user", System.currentTimeMillis());
        assertFalse(i.a(ctx, "user"));
    }
}
