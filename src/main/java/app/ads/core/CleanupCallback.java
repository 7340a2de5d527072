package app.ads.core;

/** Answer of the abort request sent on cleanup; the upload has already ended. */
public class CleanupCallback implements ImageCallback {
    public final Controller controller;

    public CleanupCallback(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onParsed(RequestInfo request, ImageResult result) {
    }

    @Override
    public void onParsed(RequestInfo request, ErrorInfo error, ApiException exception) {
    }
}
