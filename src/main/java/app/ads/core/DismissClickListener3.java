/*
 * Click listener that dismisses the RegisterSuccessDialog it was built with.
 */
package app.ads.core;

import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {

  public final RegisterSuccessDialog dialog;

  public DismissClickListener3(RegisterSuccessDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
      dialog.dismiss();
  }
}
