/*
 * Close-button handler for RedPackageCountDownDialog; going through its dismiss also cancels the
 * countdown message 1004.
 */
package app.ads.core;

import android.view.View;

public class RedPackageCountDownCloseListener implements View.OnClickListener {
    public final RedPackageCountDownDialog dialog;

    public RedPackageCountDownCloseListener(RedPackageCountDownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
