package app.ads.core;

/** Closes the red-packet dialog after its first-show delay. */
public final class AutoCloseTask implements Runnable {
    public final RedPackageDialog dialog;

    public AutoCloseTask(RedPackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
