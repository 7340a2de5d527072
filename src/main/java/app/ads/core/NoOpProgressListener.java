package app.ads.core;

/**
 * Progress listener that ignores all progress updates.
 */
public final class NoOpProgressListener implements UploadListener {

    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    private NoOpProgressListener() {
    }

    @Override
    public final void onProgress(long progress, long total) {
        // Do nothing.
    }
}
