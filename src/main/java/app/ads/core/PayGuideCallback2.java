/*
 * Tips-dialog button listener whose constructor ignores the activity and whose clicks do nothing.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.PayGuideActivity;

public class PayGuideCallback2 implements CommonTipsDialog.ButtonListener {
    public PayGuideCallback2(PayGuideActivity activity) {
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onLeftClick() {
    }
}
