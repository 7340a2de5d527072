/*
 * Checks that an ActionRecord's payload carries the common fields supplied by RuleManager's
 * DeviceInfo.
 */
package com.kwad.sdk.report;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ActionRecordTest {

    @Test
    public void recordCarriesTheCommonDeviceParams() throws Exception {
        JSONObject common = new JSONObject().put("os", "android");
        RuleManager manager = RuleManager.getInstance();
        DeviceInfo previous = manager.deviceInfo;
        // A dynamic proxy answers every DeviceInfo method with the same JSONObject, so whichever
        // method the record calls returns os=android. The earlier value is put back in finally,
        // because the manager is a shared instance.
        manager.deviceInfo = (DeviceInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceInfo.class}, (proxy, method, args) -> common);
        try {
            assertEquals("android", new ActionRecord("app", "event", ReportEvent.create()).payload.optString("os"));
        } finally {
            manager.deviceInfo = previous;
        }
    }
}
