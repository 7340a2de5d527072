/*
 * Checks that AppInfoHandler answers a bridge call with an AppInfo built from several sources: the
 * SDK's init config, the app's package data, and the device and screen. The SDK is initialised
 * first, so that an app id and a context are registered. The callback collects successes and error
 * codes in separate lists, and the test expects exactly one success and no error.
 */
package com.kwad.sdk.core.webview.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInfoHandlerTest {
    @Test
    public void answersTheBridgeWithTheHostAndDeviceInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KsAdSDK.init(context, new SdkConfig.Builder().appId("app-1").build());
        List<JsonModel> answers = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        // The call's argument is an empty JSON object, so every field checked below must come from
        // the SDK and the device rather than from the request.
        new AppInfoHandler().handleJsCall("{}", new JsCallback() {
            @Override public void onSuccess(JsonModel data) { answers.add(data); }
            @Override public void onError(int code, String message) { errors.add(code); }
        });

        assertTrue(errors.isEmpty());
        assertEquals(1, answers.size());
        AppInfoHandler.AppInfo info = (AppInfoHandler.AppInfo) answers.get(0);
        assertEquals("app-1", info.appId);
        assertEquals(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), info.appName);
        assertTrue(info.adEnabled);
        assertEquals(1, info.sdkType);
        assertEquals(1, info.platform);
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                info.appVersion);
        assertEquals(Build.VERSION.SDK_INT, info.osApiLevel);
        assertEquals(Build.MODEL, info.model);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, info.screenWidth);
        assertEquals(dm.heightPixels, info.screenHeight);
        // The title bar height is 50 dp turned into pixels with rounding to nearest. At density
        // 1.0 that is (int)(50 + 0.5) = 50; at density 1.5 it is (int)(75 + 0.5) = 75.
        assertEquals((int) (50 * dm.density + 0.5f), info.titleBarHeight);
    }
}
