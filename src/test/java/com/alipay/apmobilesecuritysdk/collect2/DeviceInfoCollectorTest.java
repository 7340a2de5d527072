/*
 * Collects the device-info map on the Robolectric host and expects a non-null result. It then
 * calls e.a() and checks that two later e.a(ctx, null) calls give equal values.
 */
package com.alipay.apmobilesecuritysdk.collect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    @Test
    public void collectsItsMapOnThisHostAndCachesIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, String> map = DeviceInfoCollector.collectDeviceInfo(ctx);
        assertNotNull(map);
        // every key is a hidden string (""), so the entries share one key
        assertTrue(map.containsKey(""));
        e.a();
        // The second call must equal the first, made right after the e.a() call.
        assertEquals(e.a(ctx, null), e.a(ctx, null));
    }
}
