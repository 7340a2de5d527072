/*
 * Drives SettingActivity and AboutUsActivity under Robolectric, with the user held in
 * PaymentContext.Holder.INSTANCE as the one login state that both the page and the test read and
 * write. Each test starts signed out after the privacy agreement and the payment setup, and
 * teardown signs out again. The unregister entry starts nothing until a user is set and then opens
 * UnRegisterAccountActivity. Log-out opens a CommonTipsDialog whose right button clears the user.
 * The about test checks the version text and that the privacy entry starts no page.
 */
package com.dl.jinglei.loud.speaker.setting.ui;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.ads.core.CommonTipsDialog;
import app.ads.core.PaymentContext;

import com.dl.common.ui.act.WebViewActivity;
import com.dl.jinglei.loud.R;
import com.sdk.globals.payment.bean.UserInfo;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the unregister entry needs a login; log-out asks first, then signs out. About shows the version. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup(); // behind a hidden key in initSdks
        PaymentContext.Holder.INSTANCE.userInfo = null; // signed out
    }

    @After
    public void tearDown() {
        // A failed assertion can stop the test before log-out clears the user, so the user is
        // cleared here as well.
        PaymentContext.Holder.INSTANCE.userInfo = null;
    }

    /**
     * JUnit builds a new instance for each test, so this reads the application of that test's
     * Robolectric environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unregisterNeedsLoginAndLogoutAsksThenSignsOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.act_setting_unregister_account).performClick();
        // getNextStartedActivity removes what it returns, so null means this click started no page
        // while signed out.
        assertNull(shadowOf(app).getNextStartedActivity());

        UserInfo user = new UserInfo();
        user.setUserId("account12");
        // The page is neither rebuilt nor resumed, so the second click has to read the login state
        // when it is clicked.
        PaymentContext.Holder.INSTANCE.userInfo = user;
        setting.findViewById(R.id.act_setting_unregister_account).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UnRegisterAccountActivity.class.getName(), next.getComponent().getClassName());

        setting.findViewById(R.id.act_setting_exit_login).performClick();
        CommonTipsDialog ask = (CommonTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // idle() runs whatever the confirm posted to the main looper before the user is checked.
        ask.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PaymentContext.Holder.INSTANCE.userInfo);
    }

    @Test
    public void aboutShowsTheVersionName() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.act_about_us_app_version)).getText().toString());
        // the agreement pages' addresses are hidden: WebViewActivity.start refuses an empty address
        about.findViewById(R.id.act_about_us_app_privacy).performClick();
        // Null here means the privacy entry started no page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
