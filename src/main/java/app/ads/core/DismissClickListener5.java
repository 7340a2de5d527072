package app.ads.core;

import android.view.View;

public class DismissClickListener5 implements View.OnClickListener {
    public final GuestLoginSuccessDialog dialog;

    public DismissClickListener5(final GuestLoginSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean canClose = dialog.callback != null && CloseChecker.canClose(((AdRequestListenerAdapter) dialog.callback).handler);
        if (canClose) {
            dialog.dismiss();
        }
    }
}
