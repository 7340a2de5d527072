/*
 * Turns any event into a FAILED completion of the controller unless the controller is already
 * cancelled; the message and delay are ignored.
 */
package app.ads.core;

public class StateCallback implements Listener {
    public final Controller controller;

    public StateCallback(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String message, int delay) {
        if (controller.cancelled.get()) {
            return;
        }
        controller.complete(RequestState.FAILED, null, null, false);
    }
}
