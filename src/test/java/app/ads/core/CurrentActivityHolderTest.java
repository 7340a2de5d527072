/*
 * Registers the holder with the Robolectric application and drives one activity from resume to
 * destroy. The holder must report it while it is resumed and hold no activity once it is
 * destroyed.
 */
package app.ads.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The holder of the current activity: it follows the activities' lifecycle and lets go of a destroyed one. */
@RunWith(RobolectricTestRunner.class)
public class CurrentActivityHolderTest {
    @After
    public void tearDown() {
        // The holder's fields are static, so a leftover activity would carry into the next test.
        CurrentActivityHolder.resumedActivity = null;
        CurrentActivityHolder.createdActivity = null;
    }

    @Test
    public void destroyedActivityIsNoLongerHeld() {
        CurrentActivityHolder.init(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, which is why the holder already reports it as
        // resumed.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), CurrentActivityHolder.getResumedActivity());

        controller.pause().stop().destroy();
        assertNull(CurrentActivityHolder.getResumedActivity());
        assertNull(CurrentActivityHolder.getCurrentActivity());
    }
}
