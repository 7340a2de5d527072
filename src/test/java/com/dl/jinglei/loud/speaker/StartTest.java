/*
 * Drives SplashActivity under MainApplication through its privacy dialog. A ticked agreement plus
 * confirm enables and initialises SdkInitializer and leads to another activity, and a later launch
 * shows no dialog and reaches the same activity. Cancel finishes the splash, while confirm without
 * the tick leaves the dialog up with no consent. awaitNextActivity is the shared wait: it advances
 * the main looper one second at a time, for up to 30 seconds, until the application records a
 * started activity.
 */
package com.dl.jinglei.loud.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.ui.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.core.PrivacyRemindDialog;
import app.ads.core.SdkInitializer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class StartTest {

    private static Intent awaitNextActivity(Application app) {
        Intent next = null;
        // Returns null if nothing starts within 30 idled seconds; it takes only the first recorded
        // start, so any later starts stay queued for the next call.
        for (int second = 0; second < 30 && next == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void firstLaunchAsksPrivacyThenGoesOnAndALaterLaunchDoesNotAsk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyRemindDialog && dialog.isShowing());

        dialog.findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick(); // ticks the agreement
        dialog.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        assertTrue(SdkInitializer.enabled);
        assertTrue(SdkInitializer.initialized);
        Intent next = awaitNextActivity(app);
        assertNotNull(next);
        assertTrue(splash.isFinishing());

        // Clearing the recorded dialogs lets the null check below see only what the second splash
        // shows, not the first launch's dialog.
        ShadowDialog.reset();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Compared by component: the later launch must route to the same activity the first one
        // reached after consent.
        assertEquals(next.getComponent(), awaitNextActivity(app).getComponent());
        assertTrue(later.isFinishing());
    }

    @Test
    public void cancellingPrivacyClosesTheApp() {
        // enabled is a static field that the consent in the first test sets to true, so clearing
        // it keeps this test from depending on run order.
        SdkInitializer.enabled = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(!SdkInitializer.enabled);
    }

    @Test
    public void confirmingWithoutTickingTheAgreementGivesNoConsent() {
        SdkInitializer.enabled = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        assertFalse(SdkInitializer.enabled);
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }
}
