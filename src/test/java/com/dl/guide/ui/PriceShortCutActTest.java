package com.dl.guide.ui;



import org.junit.Before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;


import com.dl.jinglei.loud.speaker.ui.act.MainActivity;
import com.sdk.globals.payment.ui.PayActivity2;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price shortcut opens the main screen, then the pay page, and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class PriceShortCutActTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
    }

    @Test
    public void shortcutOpensMainThenPayPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.supplyPaymentSetup();
        PriceShortCutAct act = Robolectric.buildActivity(PriceShortCutAct.class).setup().get();
        assertTrue(act.isFinishing());
        // the host hands back the most recent start first
        assertEquals(PayActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
