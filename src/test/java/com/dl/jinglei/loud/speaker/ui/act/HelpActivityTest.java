package com.dl.jinglei.loud.speaker.ui.act;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.ads.core.LoadingDialogController;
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

/** Help: the tabs switch panels, answers open, and "paid but no VIP" runs the order check (no paid order here). */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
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
    public void tabsSwitchAnswersOpenAndTheOrderCheckEnds() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.act_help_tab_other).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.act_help_other_help).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.act_help_keyboard_help).getVisibility());
        help.findViewById(R.id.act_help_tab_keyboard).performClick();
        assertEquals(View.GONE, help.findViewById(R.id.act_help_other_help).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.act_help_keyboard_help).getVisibility());

        help.findViewById(R.id.act_help_other_custom).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.act_help_other_custom_answer).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.act_help_other_custom_arrow).getVisibility());

        UserInfo user = new UserInfo();
        user.setUserId("account12");
        PaymentContext.Holder.INSTANCE.userInfo = user;
        help.findViewById(R.id.act_help_other_vip_pay).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.act_help_other_vip_pay_answer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // no order was paid on this device: the check ends and its loading dialog goes away
        LoadingDialogController loading = LoadingDialogController.DialogHolder.instance;
        assertFalse(loading.dialog != null && loading.dialog.isShowing());
    }
}
