/*
 * Checks that the notification permission dialog, shown twice in a row on one activity, gives each
 * finishDialog answer only to the callback of the dialog then showing. Each callback counts
 * confirm and cancel alike on its own counter, so a count of 1 on both means each dialog was
 * answered exactly once.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ss.android.socialbase.appdownloader.callback.NotifyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionDialogTest {
    /**
     * Confirm and cancel both bump the same counter, so the test counts answers without caring
     * which one came.
     */
    private static NotifyCallback counting(final AtomicInteger answers) {
        return new NotifyCallback() {
            @Override
            public void onConfirm() {
                answers.incrementAndGet();
            }

            @Override
            public void onCancel() {
                answers.incrementAndGet();
            }
        };
    }

    @Test
    public void aSecondDialogAnswersOnlyItsOwnCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();

        NotificationPermissionDialog.showDialog(activity, counting(first));
        // The first dialog is closed before the second is shown. If the second finishDialog
        // reached the first callback, first would read 2.
        NotificationPermissionDialog.finishDialog(false);
        NotificationPermissionDialog.showDialog(activity, counting(second));
        NotificationPermissionDialog.finishDialog(false);

        assertEquals(1, first.get());
        assertEquals(1, second.get());
    }
}
