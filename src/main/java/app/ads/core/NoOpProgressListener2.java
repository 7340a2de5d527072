package app.ads.core;

/**
 * 默认处理方式
 */
public final class NoOpProgressListener2 implements UploadListener {
    public final static NoOpProgressListener2 INSTANCE = new NoOpProgressListener2();

    private NoOpProgressListener2() {
    }

    @Override
    public final void onProgress(long x, long y) {
    }
}
