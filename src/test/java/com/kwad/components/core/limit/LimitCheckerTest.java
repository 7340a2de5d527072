/*
 * Tests the show-frequency limit. LimitChecker.checkAndUpdate reads limitHours and limitMax from
 * the AppConfigService registered in ServiceProvider, and records each show it allows.
 * DailyLimitInfo.isWithinLimit judges a stored day count and last-show time against an interval in
 * hours and a daily maximum.
 */
package com.kwad.components.core.limit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.service.api.FakeAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LimitCheckerTest {
    @Test
    public void secondShowWithinTheIntervalIsRefused() {
        FakeAppConfig config = new FakeAppConfig();
        config.limitHours = 1;
        config.limitMax = 5;
        // Registering the fake is how checkAndUpdate finds its limits; the registration is not
        // undone after the test.
        ServiceProvider.put(AppConfigService.class, config);
        Context context = RuntimeEnvironment.getApplication();
        // The first show is allowed and recorded, so a second one within the 1-hour interval is
        // refused.
        assertTrue(LimitChecker.checkAndUpdate(context));
        assertFalse(LimitChecker.checkAndUpdate(context));
    }

    @Test
    public void noContextIsRefused() {
        // A null context is answered with false rather than an exception.
        assertFalse(LimitChecker.checkAndUpdate(null));
    }

    @Test
    public void oldShowStillCountsUnderTheHiddenDatePattern() {
        // The date pattern is hidden, so every date formats alike and a show from days ago counts as today's.
        DailyLimitInfo info = new DailyLimitInfo();
        info.dayCount = 99;
        // Three days back is 3 × 24 × 3600 × 1000 = 259,200,000 ms, computed in long arithmetic.
        info.lastTime = System.currentTimeMillis() - 3L * 24 * 3600 * 1000;
        assertFalse(info.isWithinLimit(1, 5));
    }

    @Test
    public void countPastTheMaximumIsRefusedOnTheSameDay() {
        DailyLimitInfo info = new DailyLimitInfo();
        info.dayCount = 6;
        info.lastTime = System.currentTimeMillis() - 1000;
        // With interval 0 only the count decides: 6 exceeds the maximum 5 and is refused, while 5
        // is accepted, so the maximum is inclusive.
        assertFalse(info.isWithinLimit(0, 5));
        info.dayCount = 5;
        assertTrue(info.isWithinLimit(0, 5));
    }
}
