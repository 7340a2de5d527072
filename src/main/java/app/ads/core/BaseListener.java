/*
 * Callback pair reporting either a success string or an error code with payload.
 */
package app.ads.core;

public interface BaseListener {
    void onSuccess(String orderInfo);

    void onError(int errorCode, String errorPayload);
}
