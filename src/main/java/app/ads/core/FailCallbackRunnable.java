/*
 * Runnable that, when run, reports a failure to its order callback with code -1 and a decoded
 * message.
 */
package app.ads.core;

public final class FailCallbackRunnable implements Runnable {

    public final OrderCallback callback;

    public FailCallbackRunnable(OrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail(-1, StringDecoder.decode(""));
    }
}
