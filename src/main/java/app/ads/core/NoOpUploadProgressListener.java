/*
 * Single shared UploadListener that ignores progress, and the private constructor leaves INSTANCE
 * as the only instance.
 */
package app.ads.core;

/**
 * 默认处理方式
 */
public final class NoOpUploadProgressListener implements UploadListener {
    public final static NoOpUploadProgressListener INSTANCE = new NoOpUploadProgressListener();

    private NoOpUploadProgressListener() {
    }

    @Override
    public final void onProgress(long x, long y) {
    }
}
