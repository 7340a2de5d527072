/*
 * Two outcomes of a call: onFail with a code and message, or onSuccess with a result and an order
 * number.
 */
package app.ads.core;

public interface HelpCallback {
    void onFail(int code, String message);

    void onSuccess(String result, String orderNo);
}
