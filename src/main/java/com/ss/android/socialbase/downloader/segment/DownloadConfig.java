package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Typed accessors over a JSON object of download options.
 */
public class DownloadConfig {

    public final JSONObject settings;

    public int threadCount;

    public DownloadConfig(JSONObject settings) {
        this.settings = settings;

    }

    @NonNull
    public static DownloadConfig create(@NonNull JSONObject settings) {
        return new DownloadConfig(settings);
    }

    /**
     * Resolve thread count from configuration.
     * Thread count is limited to max 16, and adjusted based on thread mode.
     *
     * @param maxThreads Maximum available threads
     * @return Resolved thread count
     */
    private int resolveThreadCount(int maxThreads) {
        int count = settings.optInt(StringDecoder.decode(""), 4);
        if (count > 16) {
            count = 16;
        }

        if (count <= 0) {
            return getThreadMode() > 0 ? maxThreads : 1;
        }

        if (getThreadMode() == 1) {
            return Math.min(count, maxThreads);
        }

        return count;
    }

    /**
     * Get the thread mode (default 2).
     * A mode above 0 falls back to the available threads when no count is set;
     * mode 1 also caps the configured count at the available threads.
     */
    private int getThreadMode() {
        return settings.optInt(StringDecoder.decode(""), 2);
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int maxThreads) {
        this.threadCount = resolveThreadCount(maxThreads);
    }

    /**
     * Check if the thread mode is above 0.
     */
    public boolean isMultiThreadEnabled() {
        return getThreadMode() > 0;
    }

    /**
     * Check if the thread mode is 1.
     */
    public boolean isSingleThreadMode() {
        return getThreadMode() == 1;
    }

    /**
     * Default: 512
     */
    public int getBufferSizeKb() {
        return settings.optInt(StringDecoder.decode(""), 512);
    }

    /**
     * Default: 8192
     */
    public int getBufferSize() {
        return settings.optInt(StringDecoder.decode(""), 8192);
    }

    /**
     * True when the option is set to 0.
     * Default: 1 (not disabled)
     */
    public boolean isSegmentDisabled() {
        return settings.optInt(StringDecoder.decode(""), 1) == 0;
    }

    /**
     * Get minimum chunk size in bytes.
     * Calculated from buffer size KB setting, minimum 64KB.
     */
    public long getMinChunkSize() {
        long bufferSize = settings.optInt(StringDecoder.decode(""), 512) * 1024L;
        return bufferSize < 65536L ? 65536L : bufferSize;
    }

    /**
     * Get minimum segment size in bytes.
     * Calculated from MB setting, minimum 5MB.
     * Default: 10MB
     */
    public long getMinSegmentSize() {
        long segmentSize = settings.optInt(StringDecoder.decode(""), 10) * 1048576L;
        return segmentSize < 5242880L ? 5242880L : segmentSize;
    }

    /**
     * Get segment size limit in bytes, calculated from MB setting.
     * Returns -1 if less than minimum chunk size.
     * Default: 0
     */
    public long getSegmentSizeLimit() {
        long limit = settings.optInt(StringDecoder.decode(""), 0) * 1048576L;
        return limit < getMinChunkSize() ? -1L : limit;
    }

    /**
     * Returns -1 if not set or less than 2000.
     * Default: -1
     */
    public long getTimeoutMillis() {
        long timeout = settings.optInt(StringDecoder.decode(""), -1);
        return timeout >= 2000L ? timeout : -1L;
    }

    /**
     * Returns -1 if not set or less than 4000.
     * Default: -1
     */
    public long getRetryTimeoutMillis() {
        long timeout = settings.optInt(StringDecoder.decode(""), -1);
        return timeout >= 4000L ? timeout : -1L;
    }

    /**
     * Default: 0
     */
    public int getRetryCount() {
        return settings.optInt(StringDecoder.decode(""), 0);
    }

    /**
     * Default: 0.0
     */
    public float getSampleRate() {
        return (float) settings.optDouble(StringDecoder.decode(""), 0.0d);
    }

    /**
     * Default: 0
     */
    public int getPriority() {
        return settings.optInt(StringDecoder.decode(""), 0);
    }

    /**
     * Clamped between 0.0 and 1.0.
     * Default: 0.0
     */
    public float getPercentThreshold() {
        float rate = (float) settings.optDouble(StringDecoder.decode(""), 0.0d);
        return Math.min(Math.max(0.0f, rate), 1.0f);
    }
}
