package app.ads.core;

/** Adds one part's sent bytes to the upload's total and reports the total. */
public class ProgressForwarder implements ProgressListener {
    public final Controller controller;
    public final FileUploadRequest request;

    public ProgressForwarder(Controller controller, FileUploadRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onProgress(long progress, long max) {
        Long before = controller.pendingParts.put(request, progress);
        long sent = controller.bytesSent.addAndGet(progress - (before == null ? 0L : before));
        Controller.notifyProgress(controller, sent, controller.fileSize);
    }
}
