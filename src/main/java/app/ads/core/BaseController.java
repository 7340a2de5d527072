/*
 * Drives one request's lifecycle. prepare clears the cancel flag and resets to WAITING.
 * start(callback) stores the callback, installs any signer on the task runner, marks IN_PROGRESS
 * and calls the subclass start. complete ends the run by recording the state, cleaning up and
 * notifying the callback.
 */
package app.ads.core;

import java.util.concurrent.atomic.AtomicBoolean;

/** An upload run on one object (region appId, bucket baseUrl, key apiPath) that ends once in complete(). */
public abstract class BaseController {
    public String appId;
    public String baseUrl;
    public String apiPath;
    public RequestExecutor taskRunner;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public UploadListener progressListener;
    public boolean cancelToken;
    public Dispatcher dispatcher = new Dispatcher();
    public Signer signCallback;
    public long sliceTimeOutTimes;
    public ImageCallback resultCallback;
    public RequestState state = RequestState.WAITING;

    public abstract void start();

    public abstract void cleanup();

    public abstract RequestInfo createRequest();

    public abstract ImageResult adjustResult(ImageResult result);

    public void prepare() {
        cancelled.set(false);
        state = RequestState.WAITING;
    }

    public void start(ImageCallback callback) {
        resultCallback = callback;
        if (signCallback != null) {
            // taskRunner must exist whenever a signer is set.
            taskRunner.signer = signCallback;
        }
        state = RequestState.IN_PROGRESS;
        start();
    }

    public void complete(RequestState state, Exception error, ImageResult result, boolean notify) {
        this.state = state;
        // Cleanup runs for every end except success.
        if (state != RequestState.COMPLETED) {
            cleanup();
        }
        // A cancelled run, or one without a callback, ends silently.
        if (resultCallback == null || state == RequestState.CANCELLED) {
            return;
        }
        if (state == RequestState.COMPLETED) {
            resultCallback.onParsed(createRequest(), adjustResult(result));
        } else {
            // Errors of neither type reach the callback as two nulls.
            resultCallback.onParsed(createRequest(), error instanceof ErrorInfo ? (ErrorInfo) error : null,
                    error instanceof ApiException ? (ApiException) error : null);
        }
    }

    public static class Dispatcher {
        public void dispatch(BaseController controller, RequestState state, Exception error, ImageResult result, int flag) {
            // The flag is ignored and notify is always false.
            controller.complete(state, error, result, false);
        }
    }
}
