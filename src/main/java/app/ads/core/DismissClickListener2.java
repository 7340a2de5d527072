package app.ads.core;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final RedPackageDialog2 dialog;

    public DismissClickListener2(RedPackageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
