package app.ads.core;

public class StateCallback implements Listener {
    public final Controller controller;

    public StateCallback(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onRequestFailed(String message, int delay) {
        if (controller.destroyed.get()) {
            return;
        }
        controller.setState(RequestState.FAILED, null, null, false);
    }
}
