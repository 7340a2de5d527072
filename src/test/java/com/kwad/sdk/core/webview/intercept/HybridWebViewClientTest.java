/*
 * Tests the offline-package path of HybridWebViewClient. A page is written into a package's cache
 * folder, registered with ResourceLoader under a key made from host and URL, and then looked up or
 * intercepted. cachedPackage() does that setup and returns the ApkInfo naming the package. The
 * interception tests register a FakeAppConfig with hybrid loading on and add the package to
 * AppLaunchTracker before calling shouldInterceptRequest. The cases cover a plain lookup, a MIME
 * type that is not served, one that reaches the response builder, and hybrid loading switched off.
 */
package com.kwad.sdk.core.webview.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.apk.model.ApkInfo;
import com.kwad.sdk.core.webview.cache.WebCacheUtils;
import com.kwad.sdk.core.webview.cache.WebViewLoadStats;
import com.kwad.sdk.core.webview.resource.AppLaunchTracker;
import com.kwad.sdk.core.webview.resource.ResourceLoader;
import com.kwad.sdk.core.webview.resource.model.ResourceInfo;
import com.kwad.sdk.core.webview.resource.model.WebViewInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.service.api.FakeAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridWebViewClientTest {
    /**
     * The page address. Its host, cdn.test, is the host that cachedPackage() ties to the package's
     * app id.
     */
    private static final String URL = "https://cdn.test/page/index.html";

    /**
     * Writes a small HTML file into the cache folder of package pkg1. It then records a
     * ResourceInfo for URL with status 200 and the given MIME type, and links app id scene1 to
     * host cdn.test. Returns the ApkInfo carrying that app id and package name.
     */
    private static ApkInfo cachedPackage(Context context, String mimeType) throws Exception {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.appId = "scene1";
        apkInfo.packageName = "pkg1";
        File file = new File(WebCacheUtils.getCacheDir(context, apkInfo.packageName), "index.html");
        // The cache folder need not exist in a fresh app sandbox, so it is created before the
        // write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("<html/>".getBytes());
        }
        ResourceInfo info = new ResourceInfo();
        info.status = 200;
        info.mimeType = mimeType;
        info.filePath = file.getPath();
        info.webViewInfo = new WebViewInfo();
        ResourceLoader.cachePath(apkInfo.appId, "cdn.test");
        // The entry's key comes from buildKey with the same host and URL that the tests later ask
        // for.
        ResourceLoader.cacheInfo(ResourceLoader.buildKey("cdn.test", URL), info);
        return apkInfo;
    }

    @Test
    public void cachedResourceIsFoundForItsUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApkInfo apkInfo = cachedPackage(context, "text/html");
        // A fresh MsgHolder receives the load messages. Only the file path of the found entry is
        // checked, against the file that cachedPackage() wrote.
        ResourceInfo found = ResourceLoader.loadInfo(context, apkInfo, URL, new WebViewLoadStats.MsgHolder());
        assertEquals(new File(WebCacheUtils.getCacheDir(context, "pkg1"), "index.html").getPath(), found.filePath);
    }

    @Test
    public void resourceOfATypeOffTheWhitelistIsNotServed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FakeAppConfig config = new FakeAppConfig();
        config.hybridLoad = true;
        // Interception depends on the config service's hybrid flag, so a config with the flag set
        // is registered before the client is created.
        ServiceProvider.put(AppConfigService.class, config);
        // The launch tracker is told about the package before the call, so the client can tie URL
        // to it.
        AppLaunchTracker.getInstance().addPackage(context, cachedPackage(context, "text/html"));
        // The whitelist's entries are hidden, so a named type is not on it and the WebView loads from the net.
        assertNull(new HybridWebViewClient().shouldInterceptRequest(null, URL));
    }

    @Test
    public void resourceOnTheWhitelistReachesTheResponseBuilder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FakeAppConfig config = new FakeAppConfig();
        config.hybridLoad = true;
        ServiceProvider.put(AppConfigService.class, config);
        AppLaunchTracker.getInstance().addPackage(context, cachedPackage(context, ""));
        // The response's reason phrase is hidden (empty), which WebResourceResponse refuses.
        IllegalArgumentException refused = null;
        // The exception is caught by hand so that assertSame can demand exactly
        // IllegalArgumentException and not a subclass. If nothing is thrown, refused stays null
        // and getClass() fails the test.
        try {
            new HybridWebViewClient().shouldInterceptRequest(null, URL);
        } catch (IllegalArgumentException e) {
            refused = e;
        }
        assertSame(IllegalArgumentException.class, refused.getClass());
    }

    @Test
    public void nothingIsInterceptedWhenHybridLoadIsOff() {
        // A new FakeAppConfig has every boolean false, so hybrid loading is off. The null result
        // lets the WebView load the page itself.
        ServiceProvider.put(AppConfigService.class, new FakeAppConfig());
        HybridWebViewClient client = new HybridWebViewClient();
        assertNull(client.shouldInterceptRequest(null, URL));
    }
}
