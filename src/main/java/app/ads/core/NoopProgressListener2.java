/*
 * Shared UploadListener that ignores every progress report; the private constructor leaves
 * INSTANCE as the only instance.
 */
package app.ads.core;

public final class NoopProgressListener2 implements UploadListener {
    public static final NoopProgressListener2 INSTANCE = new NoopProgressListener2();

    @Override
    public final void onProgress(long current, long max) {
    }

    private NoopProgressListener2() {
    }
}
