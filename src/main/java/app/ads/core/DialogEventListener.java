/*
 * Records an event for each dialog button, and only cancel also shows a long toast.
 */
package app.ads.core;

public final class DialogEventListener implements ConfirmDialog.DialogCallback
{
    @Override
    public void onCancel() {
        ErrorReporter.onEvent(StringDecoder.a(""));
        ToastUtils.showLongToast(StringDecoder.a(""));
    }

    @Override
    public void onConfirm() {
        ErrorReporter.onEvent(StringDecoder.a(""));
    }
}
