package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The encrypted key-value store over preferences. Its cipher names are hidden strings (""), so encryption fails on
 * this host: a write keeps no clear text, and a read answers null for a written, a missing or a blank-named key.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void preferenceStoreKeepsNoClearTextAndReadsNull() {
        Context ctx = RuntimeEnvironment.getApplication();
        a.a(ctx, "store", "k", "secret");
        assertFalse("secret".equals(ctx.getSharedPreferences("store", Context.MODE_PRIVATE).getString("k", null)));
        assertNull(a.a(ctx, "store", "k"));
        assertNull(a.a(ctx, "store", "missing"));
        assertNull(a.a(ctx, "", "k"));
        assertNull(a.a((Context) null, "store", "k"));
    }
}
