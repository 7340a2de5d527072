/*
 * Reports the bytes sent so far against the total while an upload runs.
 */
package app.ads.core;

public interface UploadListener {
    void onProgress(long done, long total);
}
