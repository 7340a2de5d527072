package app.ads.core;

public class AdRequestListenerAdapter implements AdRequest.Listener {

    public final AdRequestHandler handler;

    public AdRequestListenerAdapter(AdRequestHandler handler) {
        this.handler = handler;
    }

}
