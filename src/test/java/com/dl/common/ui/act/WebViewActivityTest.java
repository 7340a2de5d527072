package com.dl.common.ui.act;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.ads.core.PaymentContext;
import app.ads.core.StringDecoder;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowWebView;

/** The web page loads the address it is given under its loading overlay, shows the retry page on an error,
 *  and back goes back inside the page first. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup(); // behind a hidden key in initSdks
    }

    @After
    public void tearDown() {
        PaymentContext.Holder.INSTANCE.userInfo = null;
    }

    @Test
    public void loadsThePageShowsRetryOnErrorAndGoesBackInsideFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // the callers' addresses are hidden and start() puts the title under the same hidden key as the address,
        // so the test sends the intent a caller with an address would
        // the host answers the connectivity service the code names ""
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(StringDecoder.decode(""), app.getSystemService(ConnectivityManager.class));
        Intent intent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "http://localhost:1/help.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView shadow = shadowOf(web.webView);
        assertEquals("http://localhost:1/help.html", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.voice_webview_loading_view).getVisibility());

        shadow.getWebViewClient().onReceivedError(web.webView, -2, "", "http://localhost:1/help.html");
        assertEquals(View.VISIBLE, web.findViewById(R.id.voice_network_bad_tip_ll).getVisibility());
        assertEquals(View.INVISIBLE, web.webView.getVisibility());

        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.findViewById(R.id.view_common_title_bar_iv).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void withoutAnAddressThePageCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertTrue(web.isFinishing());
    }
}
