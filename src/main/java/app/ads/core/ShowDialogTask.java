package app.ads.core;

public class ShowDialogTask implements Runnable {
  public final DialogHolder owner;

  public ShowDialogTask(DialogHolder w) { owner = w; }

  @Override
  public void run() {
    if (owner.dialog == null) {
      owner.dialog = owner.new LoadingDialog(owner.activity);
      owner.dialog.setCancelable(owner.dismissed);
    }

    try {
      if (!owner.dialog.isShowing()) {
        owner.dialog.show();

        owner.handler.sendEmptyMessageDelayed(1, 30000); // 30s
      }
    } catch (Exception exception) { LogUtils.logError(exception); }
  }
}
