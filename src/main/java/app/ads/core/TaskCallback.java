/*
 * Callback for one part of a multipart upload run by Controller. Results for other requests are
 * ignored; the first error sets the shared cancelled flag and is reported, after which later
 * results are dropped. A success records the part's path, marks it uploaded under the shared lock,
 * and calls onStart once every part in partsByIndex is uploaded.
 */
package app.ads.core;

public class TaskCallback implements ImageCallback {

    public final Controller outer;
    public final FileUploadRequest request;
    public final Controller.PartInfo holder;

    public TaskCallback(Controller outer, FileUploadRequest request, Controller.PartInfo holder) {
        this.outer = outer;
        this.request = request;
        this.holder = holder;
    }

    @Override
    public void onParsed(RequestInfo request, ErrorInfo e, ApiException ex) {
        if (request != this.request) {
            return;
        }
        if (outer.cancelled.get()) {
            return;
        }
        // Setting the flag before reporting stops later errors and successes from reaching the
        // listener.
        outer.cancelled.set(true);
        outer.startListener.onError(request, e, ex);
    }

    @Override
    public void onParsed(RequestInfo request, ImageResult result) {
        if (request != this.request) {
            return;
        }
        if (outer.cancelled.get()) {
            return;
        }
        // The result must be a TextValueParser. The path is stored before the flag, so once the
        // last part completes every part's path is present; with three parts, the third to succeed
        // triggers onStart.
        holder.partPath = ((TextValueParser) result).textValue;

        synchronized (outer.lock) {
            holder.uploaded = true;
            for (Controller.PartInfo part : outer.partsByIndex.values()) {
                if (!part.uploaded) {
                    return;
                }
            }
            outer.startListener.onStart();
        }
    }
}
