/*
 * Runnable that first dismisses the payment dialog, then reports failure code -1 with the stored
 * message to the callback.
 */
package app.ads.core;

public final class FailureNotifier implements Runnable {

    public final HelpCallback callback;
    public final String message;

    public FailureNotifier(HelpCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        PaymentManager.dismissDialog();
        this.callback.onFail(-1, this.message);
    }
}
