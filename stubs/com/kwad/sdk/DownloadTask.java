// Stand-in for the Kuaishou SDK's download task: one app download with its id, target file, progress and notification state.
package com.kwad.sdk;

import java.io.Serializable;

public class DownloadTask {
    /** What a download service is asked to fetch; travels in an Intent. */
    public static class DownloadRequest implements Serializable {
    }

    private final int id;
    private final String targetFilePath;
    private Object tag;
    private long soFarBytes;
    private long totalBytes;
    private boolean paused;
    private boolean notificationRemoved;
    public boolean downloadEnablePause;

    public DownloadTask(int id, String targetFilePath) {
        this.id = id;
        this.targetFilePath = targetFilePath;
    }

    public int getId() { return id; }

    public String getTargetFilePath() { return targetFilePath; }

    public Object getTag() { return tag; }

    public DownloadTask setTag(Object tag) { this.tag = tag; return this; }

    /** Called by the downloader as bytes arrive. */
    public void updateProgress(long soFar, long total) {
        soFarBytes = soFar;
        totalBytes = total;
    }

    public long getSmallFileSoFarBytes() { return soFarBytes; }

    public long getSmallFileTotalBytes() { return totalBytes; }

    public boolean isCompleted() { return totalBytes > 0 && soFarBytes >= totalBytes; }

    public boolean isPaused() { return paused; }

    public void setPaused(boolean paused) { this.paused = paused; }

    public boolean isNotificationRemoved() { return notificationRemoved; }

    public void setNotificationRemoved(boolean removed) { notificationRemoved = removed; }
}
