package com.kwad.sdk.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultRequestCryptoTest {
    @After
    public void reset() {
        DefaultRequestCrypto.appFingerprint = null;
    }

    @Test
    public void encryptAndDecryptFailOnCryptosHiddenCharset() {
        // Crypto's class init runs Charset.forName("") (the name is hidden) and throws; that is an Error, which
        // the request crypto's catch (Exception) lets through, the first time and every time after.
        DefaultRequestCrypto crypto = new DefaultRequestCrypto();
        assertThrows(LinkageError.class, () -> crypto.encryptRequest("{\"a\":1}"));
        assertThrows(LinkageError.class, () -> crypto.getResponseData("H4sIAAAAAAAAAAMAAAAAAAAAAAA="));
        assertThrows(LinkageError.class, () -> Crypto.gzipCompress(new byte[]{1, 2, 3}));
    }

    @Test
    public void fingerprintIsThePackageAndItsUpdateTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KsAdSDK.init(context, new SdkConfig.Builder().appId("app").build()); // the SDK registers its app context
        long updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        assertEquals(context.getPackageName() + updated, DefaultRequestCrypto.getAppFingerprint());
    }
}
