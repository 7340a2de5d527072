/*
 * Finishes a help callback by scheduling dismissal of the shared loading dialog and showing a
 * toast. onFail shows the failure text it receives, and onSuccess shows a fixed decoded message.
 */
package app.ads.core;

import com.dl.jinglei.loud.speaker.ui.act.HelpActivity;

import org.jetbrains.annotations.Nullable;

public final class HelpCallbackHandler implements HelpCallback {

  public final HelpActivity helpActivity;

  @Override
  public void onFail(int code, @Nullable String txt) {
    LoadingDialogController.DialogHolder.instance.dismissDelayed();
    ToastUtils.show(txt);
  }

  @Override
  public void onSuccess(@Nullable String html, @Nullable String imei) {
    LoadingDialogController.DialogHolder.instance.dismissDelayed();
    ToastUtils.show(StringDecoder.decode(""));
  }

  public HelpCallbackHandler(HelpActivity helpActivity) {
    this.helpActivity = helpActivity;
  }
}
