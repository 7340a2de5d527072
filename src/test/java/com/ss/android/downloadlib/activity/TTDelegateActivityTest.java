/*
 * Checks that TTDelegateActivity, started for a download-dialog request while no interceptor is
 * registered, finishes itself at once instead of staying open with nothing to show.
 */
package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ss.android.downloadlib.addownload.AdGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTDelegateActivityTest {
    @Test
    public void downloadDialogWithoutInterceptorFinishesTheInvisibleActivity() {
        AdGlobals.setContext(RuntimeEnvironment.getApplication());
        // a download-dialog request (type 5, under the hidden key "") while no interceptor is registered
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTDelegateActivity.class).putExtra("", 5);
        // Only create() runs, so isFinishing being true shows that the finish call happens during
        // onCreate.
        TTDelegateActivity activity = Robolectric.buildActivity(TTDelegateActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
