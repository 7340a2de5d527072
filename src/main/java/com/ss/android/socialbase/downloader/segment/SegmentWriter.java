/*
 * Drains filled buffers from a producer on the calling thread and writes each to its segment's
 * file output. It periodically flushes and syncs every output, then saves segment progress and
 * download info to the store. Outputs are registered through addWriter. A buffer with length -1
 * marks its output as finished, and finished outputs are closed and dropped at the next disk
 * flush. The writers and pending lists are guarded by this object's monitor. Pause and cancel set
 * flags that run notices after its next data write. When run ends, it flushes unless paused,
 * closes every output and reports byte and timing counts.
 */
package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringDecoder;

import android.os.SystemClock;

import com.ss.android.socialbase.downloader.app.AppForegroundTracker;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.downloader.BinderProvider;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.Code1013AltException;
import com.ss.android.socialbase.downloader.exception.Code1013Exception;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.flow.FlowControl;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.IOException;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SegmentWriter {

    public final DownloadInfo downloadInfo;
    public final BinderProvider downloadStore;
    public final FlowControl flowControl;
    public final SegmentConsumer listener;
    public final AppForegroundTracker cacheManager;
    public final DownloadSettings settings;
    /**
     * When on, disk flushes are spaced by a fixed interval that differs between foreground and
     * background; otherwise they depend on size, idle time and flow control.
     */
    public final boolean throttleEnabled;
    public final long throttleIntervalMs;
    public final long defaultIntervalMs;
    public final boolean timingEnabled;

    /**
     * Guarded by this object's monitor; addWriter, flushToDisk and run's cleanup all take the same
     * lock.
     */
    public final List<SegmentOutput> writers = new LinkedList<>();
    /**
     * Outputs whose data has ended. They stay in writers until the next flushToDisk merges their
     * final progress, and are then closed and removed.
     */
    public final List<SegmentOutput> pendingRemoval = new ArrayList<>();

    /**
     * Set together with paused or cancelled; run clears it after a data write if neither flag
     * holds.
     */
    public volatile boolean wakeup = false;
    public volatile boolean cancelled = false;
    public volatile boolean paused = false;

    /**
     * Bytes recorded at the last saved flush and uptime at the last maybeFlush flush, used to
     * judge how much is unflushed and for how long.
     */
    public volatile long lastFlushBytes = 0;
    public volatile long lastFlushTime = 0;

    public SegmentWriter(DownloadInfo downloadInfo, FlowControl flowControl, SegmentConsumer listener) {
        this.downloadInfo = downloadInfo;
        downloadStore = DownloaderRegistry.getDownloadCache();
        this.flowControl = flowControl;
        this.listener = listener;
        cacheManager = AppForegroundTracker.getInstance();
        settings = DownloadSettings.getInstance(downloadInfo.getId());
        throttleEnabled = settings.getInt(StringDecoder.decode(""), 0) == 1;
        if (throttleEnabled) {
            int fg = settings.getInt(StringDecoder.decode(""), 5000);
            int bg = settings.getInt(StringDecoder.decode(""), 1000);
            // Both intervals are floored at 500 ms, so a setting of 200 yields 500; the defaults
            // are 5000 ms in the foreground and 1000 ms in the background.
            throttleIntervalMs = Math.max(fg, 500);
            defaultIntervalMs = Math.max(bg, 500);
        } else {
            throttleIntervalMs = 0;
            defaultIntervalMs = 0;
        }
        timingEnabled = settings.getInt(StringDecoder.decode("")) == 1;
    }

    /**
     * Like cancel, except that run then skips its final disk flush.
     */
    public void pause() {
        paused = true;
        wakeup = true;
    }

    /**
     * Returns at once if already paused or cancelled. Otherwise it clears error and loops: take a
     * buffer, then either write it or queue its finished output, then recycle it. The loop leaves
     * only by break after a pause or cancel, or by an exception.
     */
    public void run(SegmentProducer producer) throws BaseException {
        if (cancelled || paused) {
            return;
        }
        com.ss.android.socialbase.downloader.network.NetworkState.refresh();
        error = null;
        DownloadInfo info = downloadInfo;
        FlowControl flow = flowControl;
        SegmentConsumer consumer = listener;
        long initialBytes = info.getCurBytes();
        long startTime = System.nanoTime();
        boolean timing = timingEnabled;
        long readNanos = 0;
        long bufferWriteNanos = 0;
        int pendingBytes = 0;
        try {
            info.updateRealStartDownloadTime();
            long lastFlushCheckTime = 0;
            while (true) {
                long timingStart = 0;
                if (timing) {
                    timingStart = System.nanoTime();
                }
                Segment segment = producer.takeFilled();
                if (timing) {
                    readNanos += System.nanoTime() - timingStart;
                }
                int size = segment.length;
                // Length -1 carries no bytes and marks the output as finished so the next flush
                // closes it; no pause check follows on this path.
                if (size == -1) {
                    addPending(segment.output);
                    consumer.recycle(segment);
                    continue;
                }
                if (timing) {
                    timingStart = System.nanoTime();
                }
                segment.output.write(segment);
                if (timing) {
                    bufferWriteNanos += System.nanoTime() - timingStart;
                }
                consumer.recycle(segment);
                // Checked after the write and recycle, so a pause or cancel takes effect only once
                // the next data buffer has been written.
                if (wakeup) {
                    boolean shouldExit = cancelled || paused;
                    if (shouldExit) {
                        break;
                    }
                    wakeup = false;
                }
                pendingBytes += size;
                // Runs this block once 64 KiB have built up, at most once per 100 ms. Buffers of
                // 8192 bytes reach the threshold on the eighth; if 100 ms have not passed, the
                // count keeps growing until they have.
                if (pendingBytes >= 65536) {
                    long now = SystemClock.uptimeMillis();
                    if (now - lastFlushCheckTime > 100) {
                        // Flow control receives the byte count and may ask for an immediate flush.
                        boolean forceFlush = flow.onBytesWritten(pendingBytes);
                        pendingBytes = 0;
                        maybeFlush(now, forceFlush);
                        // Off wifi, a wifi-only download throws Code1013Exception, and a
                        // reserved-wifi download set to pause on wifi throws Code1013AltException.
                        if (!com.ss.android.socialbase.downloader.network.NetworkState.isWifi) {
                            if (info.isOnlyWifi()) {
                                throw new Code1013Exception();
                            }
                            if (info.isDownloadFromReserveWifi() && info.isPauseReserveOnWifi()) {
                                throw new Code1013AltException();
                            }
                        }
                        lastFlushCheckTime = now;
                    }
                }
            }
        } catch (PipeClosedException e) {
            // Recorded as the run's error and rethrown unchanged.
            error = e;
            throw e;
        } catch (BaseException e) {
            // Errors after a pause or cancel are swallowed only when the setting allows it
            if (!settings.getBoolean(StringDecoder.decode("")) || !cancelled && !paused) {
                if (Logger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + e);
                error = e;
                throw e;
            }
        } catch (Throwable th2) {
            // Other throwables are turned into a download exception unless the run was paused or
            // cancelled, in which case they are dropped.
            if (!cancelled && !paused) {
                if (Logger.isDebugEnabled()) {
                    th2.printStackTrace();
                }
                Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + th2);
                try {
                    DownloadUtils.throwDownloadException(th2, StringDecoder.decode(""));
                } catch (BaseException e3) {
                    error = e3;
                    throw e3;
                }
            }
        } finally {
            // Bytes written since the last report still go to flow control; a failure there is
            // ignored so cleanup continues.
            if (pendingBytes > 0) {
                try {
                    flow.onBytesWritten(pendingBytes);
                } catch (Throwable ignored) {
                }
            }
            Throwable exception = null;
            // A paused run skips the final flush; on every other exit, written data is flushed,
            // synced and saved before the outputs close.
            if (!paused) {
                try {
                    flushToDisk();
                } catch (Throwable throwable) {
                    exception = throwable;
                    Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + exception);
                }
            }
            synchronized (this) {
                // Every output is closed and the list cleared, so writers must be registered again
                // through addWriter before another run.
                closeWriters(writers);
                writers.clear();
            }
            long downloadedBytes = info.getCurBytes() - initialBytes;
            long downloadTime = System.nanoTime() - startTime;
            DownloadMonitorUtils.reportChunk(settings, info, info.getUrl(), null, cancelled, paused, error, downloadedBytes, downloadTime, timing,
                    readNanos, bufferWriteNanos, writeNanos, null);
            // A final flush failure surfaces only when the run was neither paused nor cancelled
            // and no earlier error was recorded, so it never hides the first error.
            if (exception != null && !cancelled && !paused && error == null) {
                try {
                    DownloadUtils.throwDownloadException(exception, StringDecoder.decode(""));
                } catch (BaseException e1) {
                    error = e1;
                    throw e1;
                }
            }
        }
    }

    /**
     * For example, 70000 unflushed bytes after 600 ms idle flush; 70000 bytes after 400 ms, or
     * 60000 bytes after any time, do not.
     */
    private boolean shouldFlush(long dirtyBytes, long idleMs) {
        return dirtyBytes > 65536 && idleMs > 500;
    }

    /**
     * In throttle mode only elapsed time counts, measured against the foreground or background
     * interval; otherwise a flow-control request or shouldFlush triggers the flush. lastFlushTime
     * starts at 0, so the first check passes the idle test.
     */
    private void maybeFlush(long flushTime, boolean b) throws IOException {
        long idleMs = flushTime - lastFlushTime;
        if (throttleEnabled) {
            boolean foreground = cacheManager.isForeground();
            if (idleMs > (foreground ? throttleIntervalMs : defaultIntervalMs)) {
                flushToDisk();
                lastFlushTime = flushTime;
            }
        } else {
            boolean shouldFlush = b;
            long dirtyBytes = downloadInfo.getCurBytes() - lastFlushBytes;
            if (shouldFlush || shouldFlush(dirtyBytes, idleMs)) {
                flushToDisk();
                lastFlushTime = flushTime;
            }
        }
    }

    private void flushWriters(List<SegmentOutput> list) throws IOException {
        for (SegmentOutput segmentOutput : list)
            segmentOutput.flush();
    }

    private void syncWriters(List<SegmentOutput> list) throws SyncFailedException {
        for (SegmentOutput segmentOutput : list)
            segmentOutput.sync();
    }

    private void closeWriters(List<SegmentOutput> list) {
        for (SegmentOutput segmentOutput : list)
            segmentOutput.close();
    }

    /**
     * Keyed by segment start: an unknown start gets a copy of the segment, while a known one takes
     * the live clamped offset and end.
     */
    private void mergeSegments(List<SegmentOutput> list, Map<Long, Segment2> map) {
        for (SegmentOutput segmentOutput : list) {
            Segment2 segment = segmentOutput.getSegment();
            Segment2 innerSegment = map.get(segment.getStart());
            if (innerSegment == null) {
                Segment2 segmentCopy = new Segment2(segment);
                map.put(segment.getStart(), segmentCopy);
            } else {
                innerSegment.setOffset(segment.getClampedOffset());
                innerSegment.setEnd(segment.getEnd());
            }
        }

    }

    /**
     * Under the lock, flushes and syncs every output, merges their progress into the store's
     * segment map and closes finished outputs. A sync failure is only printed; it skips saving
     * segments and info and leaves lastFlushBytes unchanged.
     */
    private void flushToDisk() throws IOException {
        long startNanos = timingEnabled ? System.nanoTime() : 0;
        boolean persisted = false;
        DownloadInfo local_downloadInfo = this.downloadInfo;
        BinderProvider local_downloadStore = this.downloadStore;
        List<SegmentOutput> local_writers = this.writers;
        List<SegmentOutput> local_pendingRemoval = this.pendingRemoval;
        Map<Long, Segment2> cached_segments = local_downloadStore.getSegmentMap(local_downloadInfo.getId());
        if (cached_segments == null) {
            cached_segments = new HashMap<>(4);
        }
        synchronized (this) {
            flushWriters(local_writers);
            try {
                syncWriters(local_writers);
                persisted = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mergeSegments(local_writers, cached_segments);
            // Finished outputs were merged just above, before being closed, so their final offsets
            // reach the map.
            if (local_pendingRemoval.size() > 0) {
                closeWriters(local_pendingRemoval);
                local_writers.removeAll(local_pendingRemoval);
                local_pendingRemoval.clear();
            }
        }
        if (persisted) {
            local_downloadInfo.updateRealDownloadTime(true);
            local_downloadStore.updateSegments(local_downloadInfo.getId(), cached_segments);
            local_downloadStore.updateDownloadInfo(local_downloadInfo);
            lastFlushBytes = local_downloadInfo.getCurBytes();
        }
        if (timingEnabled) {
            long elapsedNanos = System.nanoTime() - startNanos;
            // Adds to writeNanos, which run never resets, so it totals flush time across runs.
            writeNanos += elapsedNanos;
        }
    }

    public void addWriter(SegmentOutput segmentOutput) {
        synchronized (this) {
            writers.add(segmentOutput);
        }
    }

    private void addPending(SegmentAllocator segmentAllocator) {
        synchronized (this) {
            // The cast requires the output of every end-marker buffer to be a SegmentOutput.
            pendingRemoval.add((SegmentOutput) segmentAllocator);
        }
    }

    /**
     * Also sets wakeup so run stops after its next data write; unlike a pause, the final flush
     * still runs.
     */
    public void cancel() {
        cancelled = true;
        wakeup = true;
    }

    /**
     * Holds the exception run throws; it is cleared at the start of each run and passed to
     * reportChunk.
     */
    public BaseException error;
    public long writeNanos;
}
