/*
 * Abstract release hook; ReleaseGuard's release throws IllegalStateException when its volatile
 * released flag is true, and otherwise does nothing.
 */
package app.ads.core;

public abstract class Releasable {

    public abstract void release();

    public static class ReleaseGuard extends Releasable {
        public volatile boolean released;

        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
        }
    }
}
