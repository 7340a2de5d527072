/*
 * Runnable that sets PayActivity2's floating open button from the visibility of its top and bottom
 * open buttons, rechecking both on every run and keeping no state of its own.
 */
package app.ads.core;

import android.view.View;

import com.sdk.globals.payment.ui.PayActivity2;

public class PayViewVisibilityUpdater implements Runnable {
    public final PayActivity2 activity;

    @Override
    public void run() {
        // The floating button shows only while neither inline button is visible.
        boolean bottomVisible = activity.isViewVisible(activity, activity.openBtnBottom);
        boolean topVisible = activity.isViewVisible(activity, activity.openBtnTop);
        // GONE rather than INVISIBLE, so the hidden floating button takes up no layout space.
        activity.openBtnFloat.setVisibility((bottomVisible || topVisible) ? View.GONE : View.VISIBLE);
    }

    public PayViewVisibilityUpdater(PayActivity2 payActivity2) {
        this.activity = payActivity2;
    }
}
