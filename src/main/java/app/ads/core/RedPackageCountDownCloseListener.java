package app.ads.core;

import android.view.View;

public class RedPackageCountDownCloseListener implements View.OnClickListener {
    public final RedPackageDialog2 dialog;

    public RedPackageCountDownCloseListener(RedPackageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
