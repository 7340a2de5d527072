/*
 * Shared click listener that ignores the clicked view and calls PaymentFlowKt.goToLogin on every
 * click.
 */
package app.ads.core;

import android.view.View;

public final class TrackingClickListener implements View.OnClickListener {
    public static final TrackingClickListener INSTANCE = new TrackingClickListener();

    @Override
    public final void onClick(View view) {
        PaymentFlowKt.goToLogin();
    }
}
