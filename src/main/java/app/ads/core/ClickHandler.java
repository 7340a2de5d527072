/*
 * Click listener that passes every click to RegisterSuccessDialog.checkAndSaveScreenshot, together
 * with the dialog it was constructed with.
 */
package app.ads.core;

import android.view.View;

public class ClickHandler implements View.OnClickListener {
    public final RegisterSuccessDialog presenter;

    public ClickHandler(RegisterSuccessDialog registerSuccessDialog) {
        this.presenter = registerSuccessDialog;
    }

    @Override
    public void onClick(View view) {
        RegisterSuccessDialog.checkAndSaveScreenshot(this.presenter);
    }
}
