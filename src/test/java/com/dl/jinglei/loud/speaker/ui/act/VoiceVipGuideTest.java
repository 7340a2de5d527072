/*
 * Checks the end of the VIP guide. pageThrough builds the guide and clicks playGuideBg once for
 * each entry in guideImages, which brings it to its last page. With a default ServerCommonConfig
 * in ServerConfigManager.config (the forced case), the guide stays open and playGuideBtn starts
 * PayActivity2. With the config left null, the last page finishes the guide and starts
 * FragPageActivity. Teardown sets the config back to null so the unforced case sees no config from
 * an earlier test.
 */
package com.dl.jinglei.loud.speaker.ui.act;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.ads.core.ServerConfigManager;

import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig;
import com.sdk.globals.payment.ui.PayActivity2;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VIP guide: three pages, then (VIP forced) the video and "next" to the pay page, else straight on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceVipGuideTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHost.supplyPaymentSetup();
    }

    @After
    public void tearDown() {
        ServerConfigManager.config = null;
    }

    private VoiceVipGuideActivity pageThrough() {
        VoiceVipGuideActivity guide = Robolectric.buildActivity(VoiceVipGuideActivity.class).setup().get();
        // One click per guide image, so the count follows guideImages if images are added or
        // removed.
        for (int i = 0; i < VoiceVipGuideActivity.guideImages.length; i++) guide.playGuideBg.performClick();
        return guide;
    }

    @Test
    public void forcedVipGuideEndsOnThePayPage() {
        // Set before the guide is built, so every page click sees the same config.
        ServerConfigManager.config = new ServerCommonConfig();
        VoiceVipGuideActivity guide = pageThrough();
        // The forced case must still be open here, or playGuideBtn would act on a finishing page.
        assertFalse(guide.isFinishing());
        guide.playGuideBtn.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unforcedGuideGoesOnToTheMainScreen() {
        VoiceVipGuideActivity guide = pageThrough();
        // In the unforced case the last click finishes the guide, so no button click is needed.
        assertTrue(guide.isFinishing());
        assertEquals(FragPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
