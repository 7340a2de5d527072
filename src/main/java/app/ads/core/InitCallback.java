package app.ads.core;

/** Ends the upload when the init request could not be sent. */
public class InitCallback implements Listener {
    public final Controller controller;

    public InitCallback(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String data, int line) {
        if (controller.cancelled.get()) {
            return;
        }
        controller.complete(RequestState.FAILED, null, null, false);
    }
}
