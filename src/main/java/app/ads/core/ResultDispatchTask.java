package app.ads.core;

/**
 * Delivers the owner's stored result: the value if present, otherwise the error.
 */
public class ResultDispatchTask implements Runnable {

    public final AsyncResult owner;

    public ResultDispatchTask(AsyncResult owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.result == null) {
            return;
        }

        LottieResult result = owner.result;
        Object purchase = result.value;
        if (purchase != null) {
            owner.notifySuccess(purchase);
        } else {
            owner.notifyFailure(result.error);
        }
    }
}
