/*
 * Runs one log upload and logs any throwable instead of letting it escape the running thread.
 */
package app.ads.core;

public final class UploadRunnable implements Runnable {
    public final LogUploadTask task;

    public UploadRunnable(LogUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.upload();
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
    }
}
