/*
 * Receives progress as a current amount and a maximum.
 */
package app.ads.core;

public interface ProgressListener {
    public void onProgress(long progress, long max);
}
