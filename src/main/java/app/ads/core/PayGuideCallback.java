/*
 * A playback listener built from a payment guide activity, which it does not keep.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.PayGuideActivity;

public class PayGuideCallback implements AudioPlayer.PlaybackListener {
    public PayGuideCallback(PayGuideActivity activity) {
    }
}
