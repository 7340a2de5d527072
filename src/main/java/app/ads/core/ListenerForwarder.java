package app.ads.core;

public class ListenerForwarder implements ImageCallback {
    public final Controller controller;

    public ListenerForwarder(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ErrorCodeException errorCodeException, ApiException apiException) {
        Controller controller = this.controller;
        if (requestInfo != controller.currentRequest) {
            return;
        }
        if (controller.completed.get()) {
            return;
        }
        this.controller.completed.set(true);
        ((Controller.ResultDispatcher) this.controller.listener).onFailure(requestInfo, errorCodeException, apiException);
        this.controller.inFlight.set(false);
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ImageResult imageResult) {
        Controller controller = this.controller;
        if (requestInfo != controller.currentRequest) {
            return;
        }
        if (controller.completed.get()) {
            return;
        }
        this.controller.completed.set(true);
        ((Controller.ResultDispatcher) this.controller.listener).owner.deliver(RequestState.PARSED, null, imageResult, false);
        this.controller.inFlight.set(false);
    }
}
