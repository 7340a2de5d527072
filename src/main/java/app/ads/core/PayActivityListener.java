/*
 * Button listener for a tips dialog whose two click handlers do nothing; the constructor does not
 * keep its activity argument.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.PayActivity2;

public class PayActivityListener implements CommonTipsDialog.ButtonListener {

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {

    }

    public PayActivityListener(PayActivity2 activity) {
    }
}
