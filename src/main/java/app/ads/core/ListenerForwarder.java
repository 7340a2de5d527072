/*
 * Passes parse results to the Controller, but only for the request the controller currently
 * expects and only once. The controller's cancelled flag marks an outcome as delivered, and
 * completing is cleared after delivery.
 */
package app.ads.core;

public class ListenerForwarder implements ImageCallback {
    public final Controller controller;

    public ListenerForwarder(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ErrorInfo errorCodeException, ApiException apiException) {
        Controller controller = this.controller;
        // Results for any request other than completeRequest are stale and are dropped.
        if (requestInfo != controller.completeRequest) {
            return;
        }
        if (controller.cancelled.get()) {
            return;
        }
        // The flag is set before the listener is called, so a second result that arrives later is
        // ignored by the check above.
        this.controller.cancelled.set(true);
        this.controller.startListener.onError(requestInfo, errorCodeException, apiException);
        this.controller.completing.set(false);
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ImageResult imageResult) {
        Controller controller = this.controller;
        if (requestInfo != controller.completeRequest) {
            return;
        }
        if (controller.cancelled.get()) {
            return;
        }
        this.controller.cancelled.set(true);
        // Success goes through controller.complete with the COMPLETED state, not straight to the
        // listener.
        this.controller.complete(RequestState.COMPLETED, null, imageResult, false);
        this.controller.completing.set(false);
    }
}
