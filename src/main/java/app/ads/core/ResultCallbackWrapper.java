/*
 * Wraps a HelpCallback so that both outcomes first set PaymentManager.dialogEnabled to false
 * before forwarding. On success it also saves an entry built from the proof and tag before the
 * delegate runs and an empty one after.
 */
package app.ads.core;

public final class ResultCallbackWrapper implements OrderCallback {
    public final HelpCallback delegate;
    public final String tag;

    public ResultCallbackWrapper(String tag, HelpCallback delegate) {
        this.tag = tag;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String signature, String proof) {
        PaymentManager.dialogEnabled = false;
        AdUtils2.putString2(LogHelper.appendAndBuild("", new StringBuilder(), proof), tag);
        delegate.onSuccess(signature, proof);
        AdUtils2.putString2(StringDecoder.decode(""), "");
    }

    @Override
    public void onFail(int resultCode, String failReason) {
        PaymentManager.dialogEnabled = false;
        delegate.onFail(resultCode, failReason);
    }
}
