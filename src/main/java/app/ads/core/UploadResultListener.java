/*
 * On success the listener gets the path stored here, not the request's; a failure passes its
 * EngineException through unchanged.
 */
package app.ads.core;

/** Hands an object request's result to the app's listener. */
public class UploadResultListener {
    public final String path;
    public final AdListenerBase listener;

    public UploadResultListener(String path, AdListenerBase listener) {
        this.path = path;
        this.listener = listener;
    }

    public void onSuccess(UploadRequest request) {
        listener.onSuccess(path);
    }

    public void onFail(EngineException error) {
        listener.onFailure(error);
    }
}
