package app.ads.core;

public class AdRequestListenerAdapter implements GuestLoginSuccessDialog.Listener {

    /**
     * Handler given at construction, kept for use through the listener role.
     */
    public final AdRequestHandler handler;

    public AdRequestListenerAdapter(AdRequestHandler handler) {
        this.handler = handler;
    }

}
