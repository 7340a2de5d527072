/*
 * Handles the answer to an upload's init request: on success it stores the returned id and starts
 * the part uploads; on failure it cancels and completes with an error.
 */
package app.ads.core;

/** Takes the upload id from the init answer and starts the part uploads. */
public class InitResultCallback implements ImageCallback {
    public final Controller controller;

    public InitResultCallback(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onParsed(RequestInfo request, ImageResult result) {
        // Answers for any request other than the current init request, or arriving after
        // cancellation, are dropped.
        if (request != controller.initRequest || controller.cancelled.get()) {
            return;
        }
        // The result must be an XmlResourceLoader; its parsed version is stored as accessToken
        // before the part uploads start.
        controller.accessToken = ((XmlResourceLoader) result).parseResult.version;
        Controller.startPartUploads(controller, controller.taskRunner);
    }

    @Override
    public void onParsed(RequestInfo request, ErrorInfo error, ApiException exception) {
        if (request != controller.initRequest || controller.cancelled.get()) {
            return;
        }
        // cancelled is set before completing so that other callbacks stop; error info wins over
        // the exception when both are present.
        controller.cancelled.set(true);
        controller.complete(RequestState.ERROR, error != null ? error : exception, null, false);
    }
}
