package app.ads.core;

/**
 * Null Object implementation of UploadListener.
 * Provides a safe, no-operation implementation that can be used
 * when no progress tracking is needed.
 */
public final class NoopProgressListener implements UploadListener {

    /**
     * Singleton instance of the no-op progress listener
     */
    public static final NoopProgressListener INSTANCE = new NoopProgressListener();

    private NoopProgressListener() {
        // Prevent instantiation
    }
    
    @Override
    public final void onProgress(long progress, long total) {
        // Intentionally empty - no progress tracking implementation
    }
}
