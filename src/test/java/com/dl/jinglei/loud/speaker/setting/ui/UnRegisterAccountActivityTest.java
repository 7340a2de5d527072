package com.dl.jinglei.loud.speaker.setting.ui;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.ads.core.CommonTipsDialog;
import app.ads.core.PaymentContext;

import com.dl.jinglei.loud.R;
import com.sdk.globals.payment.bean.UserInfo;
import com.dl.jinglei.loud.speaker.host.AppHost;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Unregister: the button works only after the 10 s countdown; confirming sends the account file to the cloud
 *  client, whose (hidden) address fails the upload, so the page stays open. */
@RunWith(RobolectricTestRunner.class)
public class UnRegisterAccountActivityTest {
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
    public void countdownEnablesTheButtonThenConfirmRunsTheUnregisterCall() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("account12");
        PaymentContext.Holder.INSTANCE.userInfo = user;
        UnRegisterAccountActivity page = Robolectric.buildActivity(UnRegisterAccountActivity.class).setup().get();
        View button = page.findViewById(R.id.act_unregister_btn);
        assertFalse(button.hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(button.hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(button.hasOnClickListeners());

        button.performClick();
        CommonTipsDialog confirm = (CommonTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.rightButton.performClick();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(page.isFinishing());
    }
}
