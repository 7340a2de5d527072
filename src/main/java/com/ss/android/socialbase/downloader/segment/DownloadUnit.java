package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Groups download chunks and counts downloaded bytes and retries.
 * Equality is based on URL, path and range support.
 */
public class DownloadUnit {

    public final String url;
    public final boolean supportsRange;
    public final String path;
    public final String pathPrefix;
    public final List<DownloadTask2> chunks = new ArrayList<>();
    public final AtomicLong downloadedBytes = new AtomicLong();

    public int retryCount;
    public boolean running;
    public String keyCache;
    public int hashCache;

    public DownloadUnit(String url, boolean supportsRange) {
        this.url = url;
        this.supportsRange = supportsRange;
        this.path = null;
        this.pathPrefix = null;
    }

    public DownloadUnit(String url, String path) {
        this.url = url;
        this.supportsRange = false;
        this.path = path;
        this.pathPrefix = extractPathPrefix(path);
    }

    /**
     * Cut the path before the last occurrence of the delimiter.
     *
     * @param path Full path
     * @return Prefix or null if extraction fails
     */
    private String extractPathPrefix(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                int lastSeparator = path.lastIndexOf(StringDecoder.decode(""));
                if (lastSeparator > 0 && lastSeparator < path.length()) {
                    return path.substring(0, lastSeparator);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Build unique key for this unit based on URL, path, and range support.
     */
    private String buildKey() {
        if (keyCache == null) {
            StringBuilder sb = new StringBuilder();
            StringBuilderUtils.appendTextDecodedVoid(sb, url, "");
            if (this.path == null) {
                StringBuilderUtils.appendTextDecodedVoid(sb, "", "");
            } else {
                StringBuilderUtils.appendTextDecodedVoid(sb, path, "");
            }
            keyCache = sb.append(supportsRange).toString();
        }
        return keyCache;
    }

    /**
     * Get the number of chunks in this unit.
     * Thread-safe.
     */
    public synchronized int getChunkCount() {
        return chunks.size();
    }

    /**
     * Add downloaded bytes to the counter.
     */
    public void addDownloadedBytes(long bytes) {
        downloadedBytes.addAndGet(bytes);
    }

    /**
     * Add a chunk to this unit for tracking.
     * Thread-safe.
     */
    public synchronized void addChunk(DownloadTask2 chunk) {
        chunks.add(chunk);
    }

    /**
     * Increment retry count and mark as running.
     * Thread-safe.
     */
    public synchronized void incrementRetry() {
        retryCount++;
        running = true;
    }

    /**
     * Remove a chunk from tracking.
     * Thread-safe.
     */
    public synchronized void removeChunk(DownloadTask2 chunk) {
        try {
            this.chunks.remove(chunk);
        } catch (Throwable e) {
            // Ignore removal errors
        }
    }

    /**
     * Mark this unit as not running.
     * Thread-safe.
     */
    public synchronized void markStopped() {
        running = false;
    }

    /**
     * Check if this unit is currently running.
     * Thread-safe.
     */
    public synchronized boolean isRunning() {
        return running;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadUnit)) return false;
        DownloadUnit other = (DownloadUnit) obj;
        return buildKey().equals(other.buildKey());
    }

    @Override
    public int hashCode() {
        if (hashCache == 0) hashCache = buildKey().hashCode();
        return hashCache;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        StringBuilderUtils.appendStringCharText(sb, url, '\'', "");
        StringBuilderUtils.appendStringCharText(sb, path, '\'', "");
        StringBuilderUtils.appendStringCharText(sb, pathPrefix, '\'', "");
        StringBuilderUtils.appendBoolText(sb, supportsRange, "");
        StringBuilderUtils.appendIntText(sb, retryCount, "");
        sb.append(running);
        sb.append('}');
        return sb.toString();
    }
}
