package app.ads.core;

import android.view.View;

import com.sdk.globals.payment.ui.PayActivity2;

/** While the pay page scrolls, shows the floating open button only when the inline ones are out of sight. */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final PayActivity2 activity;

    public ScrollChangeListener(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PayActivity2.postRefresh(activity);
    }
}
