/*
 * Checks what a ResourceContextWrapper around an activity returns as its application context when
 * ResourceManager's hostLoaded flag is set. It must be an ApplicationWrapper whose baseApplication
 * is the running Application.
 */
package com.kwad.sdk.filter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceContextWrapperTest {

    @Test
    public void applicationContextOfAnActivityWrapperIsTheApplication() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ResourceManager manager = ResourceManager.getInstance();
        // ResourceManager is a shared instance, so the flag is set only for this test and cleared
        // in finally, even when an assertion fails.
        manager.hostLoaded = true;
        try {
            Context app = new ResourceContextWrapper(activity, manager).getApplicationContext();
            assertTrue(app instanceof ApplicationWrapper);
            assertSame(RuntimeEnvironment.getApplication(), ((ApplicationWrapper) app).baseApplication);
        } finally {
            manager.hostLoaded = false;
        }
    }
}
