/*
 * Passes the main-thread assertion straight on to BitmapUtils.assertMainThread.
 */
package app.ads.core;

public final class ThreadChecks {
    public static void assertMainThread() {
        BitmapUtils.assertMainThread();
    }
}
