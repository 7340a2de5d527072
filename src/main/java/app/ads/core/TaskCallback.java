package app.ads.core;

public class TaskCallback implements ImageCallback {

    public final Controller outer;
    public final FileUploadRequest request;
    public final Controller.ResultHolder holder;

    public TaskCallback(Controller outer, FileUploadRequest request, Controller.ResultHolder holder) {
        this.outer = outer;
        this.request = request;
        this.holder = holder;
    }

    @Override
    public void onError(RequestInfo request, ErrorInfo e, ApiException ex) {
        if (request != this.request) {
            return;
        }
        if (outer.finished.get()) {
            return;
        }
        outer.finished.set(true);
        ((Controller.ListenerImpl) outer.listener).fail(request, e, ex);
    }

    @Override
    public void onParsed(RequestInfo request, ImageResult result) {
        if (request != this.request) {
            return;
        }
        if (outer.finished.get()) {
            return;
        }
        holder.value = ((TextValueParser) result).textValue;

        holder.done = true;

        synchronized (outer.lock) {
            outer.pending.decrementAndGet();
            if (outer.pending.get() == 0) {
                ((Controller.ListenerImpl) outer.listener).complete();
            }
        }
    }
}
