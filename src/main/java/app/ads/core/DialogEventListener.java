package app.ads.core;

public final class DialogEventListener implements DialogHelper.DialogCallback
{
    @Override
    public void onNegative() {
        ErrorReporter.onEvent(StringDecoder.a(""));
        ToastUtils.showLongToast(StringDecoder.a(""));
    }

    @Override
    public void onPositive() {
        ErrorReporter.onEvent(StringDecoder.a(""));
    }
}
