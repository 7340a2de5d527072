/*
 * Coordinates one multi-connection download. start builds the host and segment lists, launches
 * workers on the chunk thread pool, optionally resolves host addresses, blocks on lock until a
 * first response arrives, then runs the writer loop until it returns. Workers report back through
 * the WorkerCallback methods, and nearly all of them take this object's monitor, which guards
 * segments, pendingSegments, workers and hosts. A LooperProvider timer runs sampleTask, which
 * moves workers that connected but never became active, and timerTask, which compares each
 * worker's throughput with the average and moves the slowest to another host.
 */
package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.core.DownloadProgressListener;
import com.ss.android.socialbase.downloader.core.LooperProvider;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadHttpException;
import com.ss.android.socialbase.downloader.exception.RetryException;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.network.HostResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.SpeedSampler;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Runs the download workers ({@link DownloadTask2}) of one download, hands out and splits
 * segments between them, switches slow workers to other hosts and reports the total length
 * and the first response to the {@link DownloadProgressListener}.
 */
public class SegmentDispatcher implements WorkerCallback, HostResolver.HostCallback {

    public final DownloadInfo downloadInfo;
    public final DownloadConfig config;
    public final DownloadProgressListener progressListener;
    public final LooperProvider timer;
    public final List<Segment2> segments;
    public final List<DownloadTask2> workers;
    public final List<DownloadUnit> hosts;
    /**
     * Buffer pool handed to every worker and to the writer loop; pause, cancel, onFatalError and
     * notifyWaiters all cancel it.
     */
    public final SegmentPool speedMonitor;
    /**
     * Writer whose run method is the main download loop in runDownloadLoop; onSegmentTimeout
     * registers extra outputs with it.
     */
    public final SegmentWriter scheduler;
    /**
     * Segments built by initSegments that are not yet merged into segments; nextSegment and
     * runDownloadLoop drain it into the sorted list.
     */
    public final LinkedList<Segment2> pendingSegments;
    public final SpeedSampler speedRecorder;
    public final boolean logEnabled;
    /**
     * Monitor that waitForFirstResponse waits on; onResponseReceived notifies it on the first
     * usable response, and notifyWaiters notifies it when workers finish.
     */
    public final Object lock = new Object();
    /**
     * Round-robin cursor for nextHost; it only advances when multi-thread mode is enabled, so
     * otherwise every worker gets the first host.
     */
    public int hostIndex;
    /**
     * Counts how many times tryBalanceWorkers actually moved a worker.
     */
    public int speedCheckCount;
    /**
     * Fraction of the average per-worker byte count below which tryBalanceWorkers treats a worker
     * as slow.
     */
    public float speedRatio;
    /**
     * Holds the configured timeout in milliseconds (not a byte size); sampleTask uses it both as
     * its period and as the idle threshold.
     */
    public long minSegmentSize;
    public long totalLength;
    /**
     * Window in milliseconds for throughput checks; zero or less means timerTask is never
     * scheduled.
     */
    public long speedCheckInterval;
    /**
     * Time of the last successful rebalance; checkSpeedAndAdjust waits a full window past it
     * before trying again.
     */
    public long lastSpeedCheckTime;
    /**
     * First response from a host whose supportsRange flag is set; later responses from other hosts
     * are checked against it.
     */
    public ResponseInfo primaryInfo;
    /**
     * First response from a host without the supportsRange flag, used for comparison when
     * primaryInfo is still null.
     */
    public ResponseInfo fallbackInfo;
    public volatile boolean failed = false;
    /**
     * Error reported for the whole download; an error from worker index 0 overrides earlier ones.
     */
    public BaseException lastException;
    public volatile boolean cancelled;
    public volatile boolean stopped;
    /**
     * Stays true until host resolution finishes or is skipped; while it is set spawnWorkers starts
     * only one worker.
     */
    public volatile boolean connectPending = true;
    /**
     * Set by checkAllReceived: true once the segments cover the whole known length.
     */
    public volatile boolean speedLimited;
    /**
     * Timer task whose return value is the next delay in milliseconds; -1 ends it. It stops after
     * the first response, and otherwise moves one worker that connected but never became active to
     * another host.
     */
    public final LooperProvider.Task sampleTask = new LooperProvider.Task() {
        public int round;

        @Override
        public long run() {
            if (stopped || cancelled) return -1;
            synchronized (SegmentDispatcher.this) {
                // Once any response has been received, idle connections are no longer handled
                // here.
                if (primaryInfo != null || fallbackInfo != null) return -1;
                long interval = minSegmentSize;
                if (interval <= 0) return -1;
                round++;
                // Passing false leaves worker index 0 out of the search.
                DownloadTask2 worker = findStaleWorker(false, System.currentTimeMillis(), interval);
                if (worker != null) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    assignHost(worker);
                    worker.resume();
                    // Delay grows with rounds per host: with interval 3000, two hosts and round 3,
                    // count is 1 and the next run is 6000 ms later.
                    int count = round / hosts.size();
                    return (count + 1) * interval;
                }
                return interval;
            }
        }
    };

    /**
     * Rescheduled every 2000 ms by checkSpeedAndAdjust until the download stops or is cancelled.
     */
    public final LooperProvider.Task timerTask = new LooperProvider.Task() {
        @Override
        public long run() {
            return checkSpeedAndAdjust();
        }
    };

    /**
     * Constructs a new dispatcher instance.
     *
     * @param downloadInfo the download to run
     * @param config       the segment configuration
     * @param progress     the download progress listener
     */
    public SegmentDispatcher(@NonNull DownloadInfo downloadInfo, @NonNull DownloadConfig config,
                             DownloadProgressListener progress) {
        segments = new ArrayList<>();
        workers = new ArrayList<>();
        hosts = new ArrayList<>();
        pendingSegments = new LinkedList<>();
        this.downloadInfo = downloadInfo;
        this.config = config;
        speedMonitor = new SegmentPool(config.getBufferSizeKb(), this.config.getBufferSize());
        progressListener = progress;
        scheduler = new SegmentWriter(this.downloadInfo, progressListener, speedMonitor);
        timer = new LooperProvider();
        speedRecorder = new SpeedSampler();
        // A per-download setting; only the value 1 turns on the verbose logging that is guarded by
        // logEnabled.
        int value = DownloadSettings.getInstance(this.downloadInfo.getId())
                .getInt(StringDecoder.decode(""));
        logEnabled = value == 1;
    }

    @Override
    public Segment2 requestSegment(DownloadTask2 task, DownloadUnit host) {
        // Checked before taking the monitor so stopped workers get null without waiting on the
        // lock.
        if (stopped || cancelled) {
            return null;
        }
        synchronized (SegmentDispatcher.this) {
            Segment2 segment = nextSegment(task, host);
            if (segment != null) {
                segment.hold();
                // A hold count above one means another worker already holds this segment, so the
                // caller gets its own copy instead of the shared object.
                if (segment.getHoldCount() > 1) {
                    return new Segment2(segment);
                }
            }
            return segment;
        }
    }

    @Override
    public void onWorkerReady(DownloadTask2 task) {
        if (logEnabled) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + task.index);
        }
    }

    /**
     * Pauses the download: cancels all workers, pauses the writer and cancels the buffer pool.
     */
    public void pause() {
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        stopped = true;
        synchronized (this) {
            for (DownloadTask2 worker : workers) {
                worker.cancel();
            }
        }
        scheduler.pause();
        speedMonitor.cancel();
    }

    @Override
    public void releaseSegment(DownloadTask2 task, Segment2 segment) {
        // Hold counts are read and changed under the dispatcher monitor, so releasing also takes
        // it.
        synchronized (SegmentDispatcher.this) {
            segment.release();
        }
    }

    @Override
    public void onSegmentFinished(DownloadTask2 task, Segment2 segment, DownloadUnit unit, ResponseInfo info)
            throws BaseException, RetryException {
        synchronized (SegmentDispatcher.this) {
            // The writer loop ignores PipeClosedException, so a worker that connects after pause
            // or cancel ends quietly.
            if (stopped || cancelled) {
                throw new PipeClosedException(StringDecoder.decode(""));
            }
            onResponseReceived(task, segment, unit, info);
            task.setFinished(false);
            // Extra workers are spawned only when this response first makes the total length known
            // (from downloadInfo, else from the response); once the length is known they are
            // spawned again only when segmenting is disabled.
            if (totalLength <= 0) {
                totalLength = downloadInfo.getTotalBytes();
                if (totalLength <= 0) {
                    totalLength = info.getRemainingLength();
                }
            } else if (!config.isSegmentDisabled()) {
                return;
            }
            spawnWorkers();
        }
    }

    @Override
    public void onSegmentError(DownloadTask2 task, DownloadUnit unit, Segment2 segment, BaseException error) {
        synchronized (SegmentDispatcher.this) {
            Logger.errorMessage(StringDecoder.decode(""),
                    StringDecoder.decode("") + segment + StringDecoder.decode("") + error);
            // The worker is marked finished so allWorkersDone can tell when every worker has given
            // up.
            task.setFinished(true);
            if (task.index == 0) {
                lastException = error;
            }
            // The download fails only when no worker is left running; until then other workers may
            // still cover this segment.
            if (allWorkersDone()) {
                if (lastException == null) {
                    lastException = error;
                }
                failed = true;
                onFatalError(lastException);
            }
        }
    }

    @Override
    public void onSegmentRetry(DownloadTask2 task, DownloadUnit unit, Segment2 segment, BaseException error, int retryCount, int retryTimes) {
        // Range errors and the three listed error codes switch the worker to another host at once;
        // other errors switch only once the retry count reaches the limit.
        boolean disableHandler = DownloadUtils.isRangeError(error);
        switch (error.getErrorCode()) {
            case 1047:
            case 1074:
            case 1055:
                disableHandler = true;
                break;
            default:
                break;
        }
        if (disableHandler || retryCount >= retryTimes) {
            assignHost(task);
        }
    }

    /**
     * Turns resolved addresses into DownloadUnits grouped by pathPrefix and interleaves the groups
     * round-robin; for groups A=[a1,a2] and B=[b1] the result is a1, b1, a2. Returns null when no
     * usable address is found.
     */
    private List<DownloadUnit> resolveHosts(String host, List<InetAddress> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // groups the resolved addresses, then takes one address of each group per round
        Map<String, LinkedList<DownloadUnit>> groupMap = new LinkedHashMap<>();
        int sum = 0;
        for (InetAddress address : list) {
            // Null addresses and addresses without a textual form are skipped and not counted.
            if (address == null) continue;
            String ip = address.getHostAddress();
            if (TextUtils.isEmpty(ip)) continue;
            if (logEnabled) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + ip);
            }
            DownloadUnit unit = new DownloadUnit(host, ip);
            LinkedList<DownloadUnit> group = groupMap.get(unit.pathPrefix);
            if (group == null) {
                group = new LinkedList<>();
                groupMap.put(unit.pathPrefix, group);
            }
            group.add(unit);
            sum++;
        }
        if (sum > 0) {
            ArrayList<DownloadUnit> newHosts = new ArrayList<>();
            for (; ; ) {
                boolean roundAdded = false;
                for (Map.Entry<String, LinkedList<DownloadUnit>> entry : groupMap.entrySet()) {
                    LinkedList<DownloadUnit> group = entry.getValue();
                    if (group == null || group.isEmpty()) continue;
                    newHosts.add(group.pollFirst());
                    roundAdded = true;
                    --sum;
                }
                // Stops once every unit is placed, or after a round that added nothing as a guard.
                if (sum <= 0 || !roundAdded) break;
            }
            return newHosts;
        }
        return null;
    }

    /**
     * Runs the whole download on the calling thread and returns only when it ends. The steps must
     * stay in this order: hosts before the first worker, segments before any worker requests one,
     * and config before resolution. Resolution can call onResolved, which spawns more workers.
     * Returns true normally, including after pause or cancel; failures surface as BaseException.
     */
    public boolean start(List<Segment2> savedSegments) throws BaseException {
        try {
            initHostList();
            initSegments(savedSegments);
            spawnWorkers();
            loadConfig();
            resolveHostAddresses();
            long startTime = System.currentTimeMillis();
            // Connect time is recorded even when the wait throws.
            try {
                waitForFirstResponse();
            } finally {
                long elapsed = System.currentTimeMillis() - startTime;
                downloadInfo.increaseAllConnectTime(elapsed);
                downloadInfo.setFirstSpeedTime(elapsed);
            }
            // A pause or cancel during connection ends the call without reporting a length or
            // starting the writer.
            if (cancelled || stopped) {
                return true;
            }
            progressListener.onTotalLength(totalLength);
            startSpeedTimer();
            runDownloadLoop();
        } finally {
            // Any exit that was not a pause or cancel, including an exception, cancels the
            // remaining workers; the timer is always shut down.
            if (!cancelled && !stopped) {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                cancel();
            }
            timer.quit();
        }
        return true;
    }

    @Override
    public void onResolved(String host, List<InetAddress> addresses) {
        // Resolution results that arrive after pause or cancel are dropped.
        if (stopped || cancelled) return;
        List<DownloadUnit> newHosts = null;
        // A failure while building units is printed and treated as no result, so the steps below
        // still run.
        try {
            newHosts = resolveHosts(host, addresses);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        synchronized (SegmentDispatcher.this) {
            if (newHosts != null) {
                addHosts(host, newHosts);
            }
            // Even with no new hosts, resolution is now over: the worker count is raised to the
            // host count and spawnWorkers can start more than one worker.
            connectPending = false;
            config.setThreadCount(hosts.size());
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            spawnWorkers();
        }
    }

    /**
     * Cancels the download: cancels all workers, the writer and the buffer pool.
     */
    public void cancel() {
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        cancelled = true;
        synchronized (this) {
            for (DownloadTask2 task : workers) {
                task.cancel();
            }
        }
        scheduler.cancel();
        speedMonitor.cancel();
    }

    @Override
    public void onWorkerFinished(DownloadTask2 task) {
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + task.index);
        synchronized (SegmentDispatcher.this) {
            // The finished worker is marked and removed first so later allocation and
            // stale-segment cleanup ignore it.
            task.setReserved(true);
            workers.remove(task);
            removeStaleSegments();
            if (!workers.isEmpty()) {
                // While other workers remain, nothing more happens unless the segments already
                // cover the full length; in that case the rest are cancelled.
                if (!checkAllReceived()) return;
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                for (DownloadTask2 worker : workers) {
                    worker.cancel();
                }
            }
            // Reached when the last worker finishes or everything is covered; it cancels the
            // buffer pool and wakes the thread waiting on lock.
            notifyWaiters();
        }
    }

    @Override
    public void onSegmentPaused(DownloadTask2 task, Segment2 segment) throws SegmentException {
        synchronized (SegmentDispatcher.this) {
            // A paused segment is re-validated and re-attached to the worker through
            // assignSegment, which may throw if its range no longer fits.
            assignSegment(task, segment);
        }
    }

    @Override
    public void onSegmentCancelled(DownloadTask2 task, Segment2 segment) {
        synchronized (SegmentDispatcher.this) {
            // Only the worker that owns the segment may release it; calls from any other worker
            // are ignored.
            if (segment.provider != task) {
                return;
            }
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + segment);
            // The worker's current offset becomes the confirmed offset, so another worker can
            // later continue from there.
            segment.setConfirmedOffset(task.getOffset());
            segment.provider = null;
            task.flushBytes();
        }
    }

    @Override
    public SegmentAllocator onSegmentTimeout(DownloadTask2 task, Segment2 segment) throws BaseException {
        synchronized (SegmentDispatcher.this) {
            // Builds a new output for this segment, registers it with the writer and returns its
            // stream to the worker.
            SegmentOutput segmentOutput = new SegmentOutput(downloadInfo, speedMonitor, segment);
            scheduler.addWriter(segmentOutput);
            return segmentOutput.getStream();
        }
    }

    /**
     * Among workers whose transfer started before sampleStart, finds the one with the fewest bytes
     * in the window. It returns that worker only if at least minActive workers have started
     * transferring and its byte count is below minBytes, otherwise null.
     */
    private DownloadTask2 findSlowestWorker(long sampleStart, long sampleEnd, long minBytes, int minActive) {
        DownloadTask2 slowest = null;
        long min = Long.MAX_VALUE;
        int count = 0;
        for (DownloadTask2 item : workers) {
            if (item.transferStartTime > 0) {
                count++;
                if (item.transferStartTime < sampleStart) {
                    long length = item.queryBytes(sampleStart, sampleEnd);
                    if (logEnabled) {
                        Log.i(StringDecoder.decode(""),
                                StringDecoder.decode("") + length + StringDecoder.decode("") + item.index);
                    }
                    // A negative byte count means no data for the window, and such workers are
                    // never chosen.
                    if (length >= 0 && length < min) {
                        min = length;
                        slowest = item;
                    }
                }
            }
        }
        if (slowest != null && count >= minActive && min < minBytes) {
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + min + StringDecoder.decode("") + slowest.index);
            return slowest;
        }
        return null;
    }

    /**
     * Finds the worker that has started a connection but never become active for longer than
     * threshold ms, preferring the earliest start. Worker index 0 is considered only when the flag
     * is true.
     */
    private DownloadTask2 findStaleWorker(boolean inactiveOnly, long now, long threshold) {
        DownloadTask2 slowest = null;
        for (DownloadTask2 item : workers) {
            if (inactiveOnly || item.index != 0) {
                if (item.lastStartTime > 0 && item.lastActiveTime <= 0 && now - item.lastStartTime > threshold && (slowest == null || item.lastStartTime < slowest.lastStartTime)) {
                    slowest = item;
                }
            }
        }
        return slowest;
    }

    /**
     * Records the error, cancels the buffer pool and every worker; the state of the failed flag is
     * left to the callers.
     */
    private void onFatalError(BaseException error) {
        Logger.errorMessage(StringDecoder.decode(""),
                StringDecoder.decode("") + error);
        lastException = error;
        speedMonitor.cancel();
        synchronized (this) {
            for (DownloadTask2 task : workers) {
                task.cancel();
            }
        }
    }

    private void startWorker(DownloadUnit host) {
        // A worker's index is the worker count at the time it starts, so the first worker started
        // gets index 0.
        DownloadTask2 task = new DownloadTask2(downloadInfo, this,
                speedMonitor, host, workers.size());
        workers.add(task);
        task.setFuture(DownloaderRegistry.getChunkThreadPool().submit(task));
    }

    /**
     * Returns the position of the segment that starts exactly at offset. Because segments is
     * sorted by start, the scan stops at the first later start; -1 means no match.
     */
    private int findIndexByOffset(long offset) {
        int start, segmentsSize;
        for (start = 0, segmentsSize = segments.size(); start < segmentsSize; start++) {
            Segment2 segment = segments.get(start);
            if (segment.getStart() == offset) {
                return start;
            }
            if (segment.getStart() > offset) {
                break;
            }
        }
        return -1;
    }

    /**
     * Compares a response from a non-primary host with the first accepted response. A length
     * mismatch throws 1074 only when both lengths are positive. A content type mismatch throws
     * 1074 only when both types are non-empty and still differ ignoring case, otherwise it is only
     * logged.
     */
    private void checkFileInfo(ResponseInfo info) throws BaseException {
        ResponseInfo comparison = primaryInfo != null ? primaryInfo : fallbackInfo;
        if (comparison == null) {
            return;
        }
        long remaining = info.getRemainingLength();
        long compareRemaining = comparison.getRemainingLength();
        if (remaining != compareRemaining) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            builder.append(remaining);
            builder.append(StringDecoder.decode(""));
            builder.append(compareRemaining);
            builder.append(StringDecoder.decode(""));
            StringBuilderUtils.appendIntWithSuffix(builder, info.responseCode, "");
            builder.append(comparison.responseCode);
            builder.append(StringDecoder.decode(""));
            builder.append(info.getLocation());
            builder.append(StringDecoder.decode(""));
            builder.append(comparison.getLocation());
            builder.append(StringDecoder.decode(""));
            StringBuilderUtils.appendWithSuffix(builder, info.fileName, "");
            String message = builder.append(comparison.fileName).toString();

            Logger.errorMessage(StringDecoder.decode(""), message);
            if (remaining > 0 && compareRemaining > 0) {
                throw new BaseException(1074, message);
            }
        }
        String contentType = info.getContentType();
        String compareContentType = comparison.getContentType();
        if (TextUtils.equals(contentType, compareContentType)) {
            return;
        }
        String message = StringDecoder.decode("") + contentType + StringDecoder.decode("") + compareContentType;
        Logger.errorMessage(StringDecoder.decode(""), message);
        if (!TextUtils.isEmpty(contentType) &&
                !TextUtils.isEmpty(compareContentType) &&
                !contentType.equalsIgnoreCase(compareContentType)
        ) {
            throw new BaseException(1074, message);
        }
    }

    /**
     * Inserts target after every element with a start less than or equal to its own, which keeps
     * the list sorted and keeps equal starts in arrival order. When the flag is set, the segment's
     * retry count is set to the list size before the insert.
     */
    private void insertSegmentSorted(List<Segment2> list, Segment2 target, boolean sortByRetry) {
        long key = target.getStart();
        int index = 0;
        int count = list.size();
        for (; index < count; index++) {
            if (key < list.get(index).getStart()) {
                break;
            }
        }
        list.add(index, target);
        if (sortByRetry) {
            target.setRetryCount(count);
        }
    }

    /**
     * Looks at bytes moved over the last threshold ms. For example, 800 KB over four workers gives
     * an average of 200 KB; with speedRatio 0.5 a worker below 100 KB, with at least two workers
     * transferring, is moved to another host. If no worker is that slow, it falls back to the
     * oldest worker that connected but never became active. Returns true when a worker was moved.
     */
    private boolean tryBalanceWorkers(long now, long threshold) {
        long windowEnd = now;
        long windowStart = now - threshold;
        long total = speedRecorder.getBytes(windowStart, windowEnd);
        long avg = total;
        int count = workers.size();
        if (count > 0) {
            avg = total / count;
        }
        DownloadTask2 slow = findSlowestWorker(windowStart,
                windowEnd, (long) Math.max(10.0F, avg * speedRatio), count / 2);
        if (slow != null) {
            assignHost(slow);
            Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + slow.index);
            slow.resume();
            return true;
        }
        slow = findStaleWorker(true, now, threshold);
        if (slow != null) {
            assignHost(slow);
            Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + slow.index);
            slow.resume();
            return true;
        }
        return false;
    }

    /**
     * A worker counts as slow when its bytes in the window are below the absolute threshold or
     * below ratio times the average per worker. Workers that never started transferring are never
     * slow.
     */
    private boolean isWorkerSlow(DownloadTask2 task, long from, long to, long threshold, double ratio) {
        if (task.transferStartTime <= 0) {
            return false;
        }
        long total = speedRecorder.getBytes(from, to);
        int count = workers.size();
        long avg = total;
        if (count > 0) {
            avg = total / count;
        }
        long bytes = task.queryBytes(from, to);
        if (bytes < threshold || bytes < avg * ratio) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + total
                    + StringDecoder.decode("") + avg + StringDecoder.decode("") + threshold
                    + StringDecoder.decode("") + bytes + StringDecoder.decode("") + task.index);
            return true;
        }
        return false;
    }

    /**
     * Returns the fraction of the remaining bytes a worker should take. Before it has transferred
     * anything, worker 0 gets sampleRate and the others split the rest: with sampleRate 0.4 and
     * four workers, each other worker gets 0.6 / 3 = 0.2. An out-of-range sampleRate falls back to
     * one over the worker count. After that the fraction is the worker's own share of all bytes
     * moved.
     */
    private float calcWorkerShare(DownloadTask2 task, DownloadUnit host) {
        long bytes = task.getTotalBytes();
        int activeCount = workers.size();
        // With one worker or none, the configured thread count stands in for the number of
        // workers.
        if (activeCount <= 1) {
            activeCount = config.getThreadCount();
        }
        if (bytes <= 0) {
            float sampleRate = config.getSampleRate();
            if (sampleRate <= 0 || sampleRate >= 1) {
                sampleRate = 1f / (float) activeCount;
            }
            if (task.index == 0) {
                return sampleRate;
            }
            float share = 1f;
            if (activeCount > 1) {
                share = 1 - sampleRate;
                activeCount--;
            }
            return share / (float) activeCount;
        }
        long totalBytes = sumWorkerBytes();
        if (totalBytes > bytes) {
            return (float) bytes / totalBytes;
        }
        // A worker that has moved all the bytes so far gets an even share.
        return 1f / (float) activeCount;
    }

    private void loadConfig() {
        DownloadConfig config = this.config;
        // The timeout, retry timeout and percent threshold from the config drive sampleTask,
        // timerTask and tryBalanceWorkers.
        minSegmentSize = config.getTimeoutMillis();
        speedCheckInterval = config.getRetryTimeoutMillis();
        speedRatio = config.getPercentThreshold();
        if (minSegmentSize > 0) {
            timer.schedule(sampleTask, minSegmentSize);
        }
    }

    private void startSpeedTimer() {
        // Started only after the first response, so throughput checks never run during connection.
        if (speedCheckInterval <= 0) return;
        lastSpeedCheckTime = System.currentTimeMillis();
        timer.schedule(timerTask, 0);
    }

    private void resolveHostAddresses() {
        // The retry count setting selects the resolution mode: zero or less skips resolution, any
        // positive value resolves the main URL, and values above 2 also resolve the backup URLs,
        // each with a 2000 ms timeout.
        int mode = config.getRetryCount();
        if (mode <= 0) {
            // With no resolution, the single-worker limit is lifted here and the remaining workers
            // start at once.
            connectPending = false;
            spawnWorkers();
            return;
        }
        HostResolver resolver = HostResolver.getInstance();
        resolver.resolveAsync(downloadInfo.getUrl(), this, 2000L);
        if (mode > 2) {
            List<String> backupUrls = downloadInfo.getBackUpUrls();
            if (backupUrls != null) {
                for (String hostUrl : backupUrls) {
                    if (!TextUtils.isEmpty(hostUrl)) {
                        resolver.resolveAsync(hostUrl, this, 2000L);
                    }
                }
            }
        }
    }

    /**
     * Tops the worker list up to the allowed count. Until the length is known and resolution is
     * done, that count is one. After that it is the thread count capped by length divided by the
     * minimum segment size: 10 MB with a 2 MB minimum allows at most 5. A length smaller than the
     * minimum still allows one worker.
     */
    private void spawnWorkers() {
        int count = 1;
        if (totalLength > 0 && !connectPending) {
            count = config.getThreadCount();
            int maxThread = (int) (totalLength / config.getMinSegmentSize());
            if (count > maxThread) {
                count = maxThread;
            }
        }
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + totalLength + StringDecoder.decode("") + count);
        if (count <= 0) count = 1;
        synchronized (this) {
            while (workers.size() < count) {
                if (cancelled || stopped) {
                    return;
                }
                startWorker(nextHost());
                // With segmenting disabled, each call starts at most one worker.
                if (config.isSegmentDisabled()) break;
            }
        }
    }

    /**
     * Cuts a new segment off the tail of the segment with the most unclaimed bytes. It returns
     * null when no segment has more slack than the minimum chunk size. The cut point depends on
     * the mode: relative speed of the two workers, the requesting worker's share of all remaining
     * bytes, or otherwise an even split.
     */
    private Segment2 createSegment(DownloadTask2 task, DownloadUnit host) {
        int pick = -1, count = segments.size();
        long maxByteLeft = -1;
        for (int index = 0; index < count; index++) {
            long byteLeftTotal = computeSegmentSlack(index, count);
            if (byteLeftTotal > maxByteLeft) {
                maxByteLeft = byteLeftTotal;
                pick = index;
            }
        }
        long minSegSize = config.getMinChunkSize(), maxSegSize = config.getSegmentSizeLimit();
        if (pick < 0 || maxByteLeft <= minSegSize) {
            return null;
        }
        final Segment2 alloc = segments.get(pick);
        int mode;
        // With fewer segments than workers, the share-based mode is used whatever the configured
        // priority.
        if (segments.size() < workers.size()) {
            mode = 2;
        } else {
            mode = config.getPriority();
        }
        if (mode == 1) {
            final DownloadTask2 provider = alloc.provider;
            if (provider != null) {
                long now = System.currentTimeMillis();
                // The requester is compared with the segment's current worker over the last 4
                // seconds, falling back to their total bytes when either has none in that window.
                long from = now - 4000;
                long providerBytes = provider.queryBytes(from, now);
                long taskBytes = task.queryBytes(from, now);
                float share = -1f;
                if (providerBytes > 0 && taskBytes > 0) {
                    share = (float) taskBytes / (providerBytes + taskBytes);
                }
                if (share == -1f) {
                    providerBytes = provider.getTotalBytes();
                    taskBytes = task.getTotalBytes();
                    if (providerBytes > 0 && taskBytes > 0) {
                        share = (float) taskBytes / (providerBytes + taskBytes);
                    }
                }
                if (share > 0) {
                    // Example: slack 10 MB and share 0.5 give 0.45, so the new segment takes about
                    // 4.5 MB. With a 1 MB minimum chunk, that stays inside the half-minimum
                    // bounds, so the cut is at confirmed offset plus 5.5 MB.
                    share *= 0.9f;
                    long endLimit = (long) (maxByteLeft * share);
                    if (endLimit < minSegSize) {
                        endLimit = minSegSize;
                    }
                    if (maxSegSize > 0) {
                        if (endLimit > maxSegSize) {
                            endLimit = maxSegSize;
                        }
                    }
                    // Bounds keep at least half a minimum chunk for the current worker and give
                    // the new segment at least half a minimum chunk.
                    long half = minSegSize / 2;
                    if (endLimit > maxByteLeft - half) {
                        endLimit = maxByteLeft - half;
                    } else if (endLimit < half) {
                        endLimit = half;
                    }
                    // The new segment runs from the cut point to the end of the split segment;
                    // assignSegment later trims the old one when the worker attaches.
                    long offset = maxByteLeft - endLimit + alloc.getConfirmedOffset();
                    final Segment2 resize = new Segment2(offset, alloc.getEnd());
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + alloc + StringDecoder.decode("") + resize
                            + StringDecoder.decode("") + maxByteLeft + StringDecoder.decode("") + endLimit
                            + StringDecoder.decode("") + share + StringDecoder.decode("") + task.index);
                    return resize;
                }
            }
        } else if (mode == 2) {
            // This mode sizes the cut from all bytes still missing in the file, then caps it by
            // the slack of the chosen segment.
            long byteLeftTotal = this.totalLength - downloadInfo.getCurBytes();
            float share = calcWorkerShare(task, host);
            long endLimit = (long) (byteLeftTotal * share);
            if (endLimit < minSegSize) {
                endLimit = minSegSize;
            }
            if (maxSegSize > 0) {
                if (endLimit > maxSegSize) {
                    endLimit = maxSegSize;
                }
            }
            long half = minSegSize / 2;
            if (endLimit > maxByteLeft - half) {
                endLimit = maxByteLeft - half;
            } else if (endLimit < half) {
                endLimit = half;
            }
            long offset = maxByteLeft - endLimit + alloc.getConfirmedOffset();
            final Segment2 newSeg = new Segment2(offset, alloc.getEnd());
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + alloc + StringDecoder.decode("") + newSeg
                    + StringDecoder.decode("") + maxByteLeft + StringDecoder.decode("") + endLimit
                    + StringDecoder.decode("") + share + StringDecoder.decode("") + task.index);
            return newSeg;
        }
        // Default and fallback: the unclaimed bytes are halved; this is also used when mode 1 has
        // no current worker or no usable speed data.
        long offset = maxByteLeft / 2 + alloc.getConfirmedOffset();
        final Segment2 newSeg = new Segment2(offset, alloc.getEnd());
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + alloc + StringDecoder.decode("") + newSeg);
        return newSeg;
    }

    private void notifyWaiters() {
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        speedMonitor.cancel();
        synchronized (lock) {
            // Wakes the thread in waitForFirstResponse, if any, so start can continue even when no
            // response arrived.
            lock.notify();
        }
    }

    private void addHosts(String host, List<DownloadUnit> arr) {
        if (logEnabled) {
            for (DownloadUnit unit : arr) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + unit);
            }
        }
        // In modes 1 and 3 resolved units go right after the entry for the host they came from;
        // otherwise they are appended.
        int retryMode = config.getRetryCount();
        switch (retryMode) {
            case 1:
            case 3:
                int index = findHostIndex(host);
                if (index < 0 || index >= hosts.size()) {
                    hosts.addAll(arr);
                } else {
                    hosts.addAll(index + 1, arr);
                }
                break;
            default:
                hosts.addAll(arr);
        }
    }

    private boolean allWorkersDone() {
        for (DownloadTask2 item : workers) {
            if (!item.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bytes that could be taken from a segment: its remaining bytes, capped by the gap to the next
     * segment's start. An open-ended last segment with unknown length gives -1.
     */
    private long computeSegmentSlack(int segmentIndex, int segmentNum) {
        Segment2 segment = segments.get(segmentIndex);
        long rema = getSegmentBytesLeft(segment);
        Segment2 next = segmentIndex + 1 < segmentNum ? segments.get(segmentIndex + 1) : null;
        if (next != null) {
            long bytes = next.getStart() - segment.getConfirmedOffset();
            if (rema == -1) {
                return bytes;
            }
            return Math.min(rema, bytes);
        }
        return rema;
    }

    /**
     * Drops segments whose start an earlier segment's confirmed offset has already passed, when
     * they have no downloaded bytes and no worker attached. Any worker still pointing at one is
     * stopped. Index j follows the segment that has reached furthest, so one fast segment can
     * cover several later ones.
     */
    private void removeStaleSegments() {
        if (totalLength <= 0) return;
        final int count = segments.size();
        if (count <= 1) return;
        List<Segment2> removing = null;
        Segment2 alloc, next;
        for (int j = 0, i = 1; i < count; i++) {
            alloc = segments.get(j);
            next = segments.get(i);
            if (alloc.getConfirmedOffset() > next.getStart()
                    && next.getDownloaded() <= 0 && next.provider == null) {
                if (removing == null) {
                    removing = new ArrayList<>(1);
                }
                removing.add(next);
                if (logEnabled) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode("") + next + StringDecoder.decode("") + alloc);
                }
            } else if (next.getConfirmedOffset() > alloc.getConfirmedOffset()) {
                j++;
            }
        }
        if (removing != null) {
            for (Segment2 item : removing) {
                segments.remove(item);
                for (DownloadTask2 worker : workers) {
                    if (worker.currentSegment == item) {
                        if (logEnabled) {
                            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + item
                                    + StringDecoder.decode("") + worker.index);
                        }
                        worker.stopTask(true);
                    }
                }
            }
        }
    }

    /**
     * Supplies a segment in this order: pending segments from the saved state first, then a new
     * split, then an existing segment that may be shared. With unknown length a pending segment is
     * returned even without a computed remainder.
     */
    private Segment2 nextSegment(DownloadTask2 task, DownloadUnit host) {
        while (!pendingSegments.isEmpty()) {
            Segment2 segment = pendingSegments.poll();
            if (segment == null) continue;
            insertSegmentSorted(segments, segment, true);
            if (getSegmentBytesLeft(segment) > 0 || totalLength <= 0) {
                return segment;
            }
        }

        removeStaleSegments();
        Segment2 segment = createSegment(task, host);
        if (segment != null && getSegmentBytesLeft(segment) > 0) {
            insertSegmentSorted(segments, segment, true);
            return segment;
        }
        segment = waitForSegment();
        if (segment != null) {
            return segment;
        }
        return null;
    }

    /**
     * Despite its name, this picks the unfinished segment with the lowest hold count, the first
     * one on ties.
     */
    private Segment2 findLeastRetriedSegment() {
        Segment2 segment = null;
        int min = Integer.MAX_VALUE;
        for (Segment2 it : segments) {
            if (getSegmentBytesLeft(it) > 0) {
                int holdCount = it.getHoldCount();
                if (holdCount < min) {
                    min = holdCount;
                    segment = it;
                }
            }
        }
        return segment;
    }

    /**
     * Compares the length covered by the segments with the total length and stores the result in
     * speedLimited; with unknown length it is always false.
     */
    private boolean checkAllReceived() {
        long length = totalLength;
        if (length <= 0) {
            speedLimited = false;
            return false;
        }
        long left;
        synchronized (SegmentDispatcher.this) {
            left = SegmentUtils.getCoveredLength(segments);
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + left);
            if (left >= length) {
                speedLimited = true;
                return true;
            }
            speedLimited = false;
            return false;
        }
    }

    /**
     * Chooses a host other than the worker's current one and not running, preferring one with no
     * chunks. In multi-thread mode the preferred host wins. If none exists, single-thread mode
     * returns null, otherwise the first eligible host is used, and null when none is eligible.
     */
    private DownloadUnit pickHost(DownloadTask2 sender) {
        DownloadUnit candidate = null;
        DownloadUnit fallback = null;
        for (DownloadUnit host : hosts) {
            if (host == sender.owner || host.isRunning()) {
                continue;
            }
            if (fallback == null) {
                fallback = host;
            }
            if (host.getChunkCount() <= 0) {
                candidate = host;
                break;
            }
        }
        if (config.isMultiThreadEnabled()) {
            if (candidate != null) {
                return candidate;
            } else if (config.isSingleThreadMode()) {
                return null;
            }
        }
        return fallback;
    }

    /**
     * Returns false when no other host is available; otherwise the worker's switchOwner result.
     */
    private boolean assignHost(DownloadTask2 task) {
        synchronized (SegmentDispatcher.this) {
            DownloadUnit host = pickHost(task);
            if (host == null) {
                return false;
            }
            return task.switchOwner(host);
        }
    }

    /**
     * Sets the progress counter to the bytes already in the segments, capped at the known total.
     * It is left alone when it already equals the total or the new value.
     */
    private void syncCurBytes(List<Segment2> list) {
        long bytes;
        bytes = SegmentUtils.getDownloadedBytes(list);
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + downloadInfo.getCurBytes()
                + StringDecoder.decode("") + downloadInfo.getTotalBytes() + StringDecoder.decode("") + bytes);
        if (bytes > downloadInfo.getTotalBytes()
                && downloadInfo.getTotalBytes() > 0) {
            bytes = downloadInfo.getTotalBytes();
        }
        if (downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()
                && downloadInfo.getCurBytes() != bytes) {
            downloadInfo.setCurBytes(bytes);
        }
    }

    /**
     * Without saved state the download starts as one open-ended segment from byte 0; saved
     * segments are copied, sorted and gap-filled, and progress is restored from them.
     */
    private void initSegments(List<Segment2> savedSegments) {
        totalLength = downloadInfo.getTotalBytes();
        // The expected file length is used as a fallback when the total is not yet known.
        if (totalLength <= 0) {
            totalLength = downloadInfo.getExpectFileLength();
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + totalLength);
        }
        synchronized (this) {
            pendingSegments.clear();
            if (savedSegments == null || savedSegments.isEmpty()) {
                insertSegmentSorted(pendingSegments,
                        new Segment2(0, -1), false);
            } else {
                for (Segment2 segment : savedSegments) {
                    insertSegmentSorted(pendingSegments,
                            new Segment2(segment), false);
                }
                fillGaps(pendingSegments);
                syncCurBytes(pendingSegments);
            }
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + totalLength);
        }
    }

    private void initHostList() {
        // The main URL is added first and marked true; backup URLs follow in order, and the thread
        // count starts as the number of hosts.
        hosts.add(new DownloadUnit(downloadInfo.getUrl(), true));
        List<String> backupUrls = downloadInfo.getBackUpUrls();
        if (backupUrls != null) {
            for (String hostUrl : backupUrls) {
                if (!TextUtils.isEmpty(hostUrl)) {
                    hosts.add(new DownloadUnit(hostUrl, false));
                }
            }
        }
        config.setThreadCount(hosts.size());
    }

    private DownloadUnit nextHost() {
        synchronized (SegmentDispatcher.this) {
            final int count = hosts.size();
            // Hosts is never empty after initHostList, so the modulo is well defined.
            int index = hostIndex % count;
            if (config.isMultiThreadEnabled()) {
                hostIndex++;
            }
            return hosts.get(index);
        }
    }

    private void onResponseReceived(DownloadTask2 task, Segment2 segment, DownloadUnit host, ResponseInfo info)
            throws BaseException, RetryException {
        // A response is accepted only for a segment that is unowned or owned by this worker, and
        // only if the request started at the segment's confirmed offset.
        if (segment.provider != null && segment.provider != task) {
            throw new SegmentException(1, StringDecoder.decode(""));
        } else if (task.getRangeStart() != segment.getConfirmedOffset()) {
            throw new SegmentException(5, StringDecoder.decode(""));
        }
        // A server that ignores ranges is usable only for a download starting at byte 0, and only
        // with a success code.
        if (!info.supportsRange()) {
            long confirmedOffset = segment.getConfirmedOffset();
            if (confirmedOffset > 0) {
                throw new DownloadHttpException(1004, info.responseCode,
                        StringDecoder.decode("") + info.responseCode + StringDecoder.decode("") + segment);
            }
            Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + segment.getConfirmedOffset());
            if (!info.isSuccessCode()) {
                throw new DownloadHttpException(1004, info.responseCode,
                        StringDecoder.decode("") + info.responseCode + StringDecoder.decode("") + segment);
            }
        }
        if (host.supportsRange) {
            // Only the first response from a host with the supportsRange flag becomes primaryInfo
            // and wakes start. It also caps segment ends: with a length of 1000, every open end or
            // end past 999 becomes 999.
            if (primaryInfo == null) {
                primaryInfo = info;
                synchronized (lock) {
                    lock.notify();
                }
                DownloadProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onConnected(host.url, info.response, segment.getConfirmedOffset());
                }
                long length = info.getRemainingLength();
                if (length > 0) {
                    for (Segment2 seg : segments) {
                        if (seg.getEnd() <= 0 || seg.getEnd() > length - 1) {
                            seg.setEnd(length - 1);
                        }
                    }
                }
            }
            return;
        }
        // Responses from other hosts must match the first accepted response; the first of them
        // also sets the total size when it is still unknown.
        checkFileInfo(info);
        if (fallbackInfo == null) {
            fallbackInfo = info;
            if (downloadInfo.getTotalBytes() <= 0) {
                long tmp = info.getRemainingLength();
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + tmp + StringDecoder.decode("") + host.url);
                downloadInfo.setTotalBytes(tmp);
            }
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    private int findHostIndex(String host) {
        for (int i = 0, len = hosts.size(); i < len; i++) {
            if (TextUtils.equals(hosts.get(i).url, host)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Attaches a worker to a segment after checking that it still fits the sorted list. The
     * segment must be unowned with a matching range start, and a segment must already sit at its
     * start offset. An earlier segment that runs into this one has its end moved to just before
     * this start, with its worker asked to seek there. This segment's end is cut at the next
     * segment that is downloaded or owned. Each failure throws SegmentException with its own code.
     */
    private void assignSegment(DownloadTask2 task, Segment2 segment) throws SegmentException {
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + segment);
        // Re-attaching the same worker is a no-op.
        if (segment.provider == task) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + task + StringDecoder.decode("") + segment);
            return;
        } else if (segment.provider != null) {
            Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + segment
                    + StringDecoder.decode("") + segment.provider);
            throw new SegmentException(1, StringDecoder.decode(""));
        } else if (task.getRangeStart() != segment.getConfirmedOffset()) {
            throw new SegmentException(5, StringDecoder.decode(""));
        }
        final long targetStart = segment.getStart();
        boolean resized = false;
        int index = findIndexByOffset(targetStart);
        if (index == -1) {
            Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + segment + StringDecoder.decode("") + index);
            throw new SegmentException(2, StringDecoder.decode(""));
        }
        Segment2 single = segments.get(index);
        if (single == null) {
            Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + segment + StringDecoder.decode("") + index);
            throw new SegmentException(2, StringDecoder.decode(""));
        }
        // A different object at the same start may be replaced only under the condition below; it
        // then keeps its own end and hold count, and its worker is stopped.
        if (single != segment) {
            if (single.getStart() == segment.getStart()) {
                long bytesLeft = getSegmentBytesLeft(single);
                if (bytesLeft > 0) {
                    final DownloadTask2 provider = single.provider;
                    // takes over a segment that has no worker, or a nearly finished one whose worker started
                    // more than a second earlier and is less than half the remaining bytes ahead
                    if (provider == null || bytesLeft < 512 * 1024
                            && (task.transferStartTime - provider.transferStartTime > 1000
                            && single.getConfirmedOffset() - segment.getConfirmedOffset() < bytesLeft / 2)) {
                        String tag = StringDecoder.decode("");
                        if (provider != null) {
                            Log.i(tag, StringDecoder.decode("") + single);
                            provider.stopTask(true);
                        } else {
                            Log.i(tag, StringDecoder.decode("") + single);
                        }
                        segment.setEnd(single.getEnd());
                        segment.setHoldCount(single.getHoldCount());
                        segments.set(index, segment);
                        resized = true;
                    } else {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + single);
                    }
                }
            }
            if (!resized) {
                Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + segment
                        + StringDecoder.decode("") + single);
                throw new SegmentException(2, StringDecoder.decode(""));
            }
        }
        final long downloaded = segment.getDownloaded();
        Segment2 locate;
        for (int idx = index - 1; idx >= 0; idx--) {
            locate = segments.get(idx);
            long end = locate.getEnd();
            // Earlier segments that already end before the target start do not overlap and are
            // skipped.
            if (end > 0 && end < targetStart) {
                continue;
            }
            // A segment with no bytes yet whose start an earlier segment has already passed is
            // redundant; it is removed and the attach fails.
            if (downloaded <= 0 && locate.getConfirmedOffset() > targetStart) {
                Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + locate
                        + StringDecoder.decode("") + segment);
                segments.remove(segment);
                throw new SegmentException(3, StringDecoder.decode(""));
            }
            if (locate.provider != null) {
                // If the worker of the earlier segment refuses to stop before the target start,
                // the overlap cannot be resolved and the attach fails.
                if (!locate.provider.requestSeek(targetStart - 1)) {
                    Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + locate);
                    throw new SegmentException(4, StringDecoder.decode(""));
                }
                locate.setEnd(targetStart - 1);
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + locate);
                break;
            }
            locate.setEnd(targetStart - 1);
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + locate);
            // Trimming stops at the first earlier segment that has data, since segments before it
            // cannot reach this start.
            if (locate.getDownloaded() > 0) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            }
        }
        for (int l = index + 1, size = segments.size(); l < size; l++) {
            locate = segments.get(l);
            // Untouched, unowned segments after this one are skipped; the end is trimmed at the
            // first later segment that holds data or has a worker.
            if (locate.getDownloaded() <= 0 && locate.provider == null) {
                continue;
            }
            long end = segment.getEnd();
            long nextStart = locate.getStart();
            if (end <= 0 || end >= nextStart) {
                long resizeBytes = nextStart - 1;
                segment.setEnd(resizeBytes);
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + resizeBytes
                        + StringDecoder.decode("") + locate);
            }
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            break;
        }
        long exp = segment.getEnd();
        // After trimming, the start and confirmed offset must still lie within the end, or the
        // segment would be empty.
        if (exp > 0 && (targetStart > exp || segment.getConfirmedOffset() > exp)) {
            throw new SegmentException(6, StringDecoder.decode("") + segment);
        }
        segment.provider = task;
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + segment);
    }

    /**
     * A remaining count of -1 means an open end; with a known total it becomes total minus
     * confirmed offset, so 1000 and 400 give 600.
     */
    private long getSegmentBytesLeft(Segment2 segment) {
        long bytes = segment.getRemaining();
        if (bytes == -1 && totalLength > 0) {
            bytes = totalLength - segment.getConfirmedOffset();
        }
        return bytes;
    }

    private long sumWorkerBytes() {
        long sum = 0;
        for (DownloadTask2 worker : workers) {
            sum += worker.getTotalBytes();
        }
        return sum;
    }

    /**
     * Waits for an existing segment that can be shared. It returns an unowned one at once, and
     * gives up with null when the best one already has two holders. An owned one is returned once
     * its worker moves under 500 bytes or below the average over 2 seconds, or after the fourth
     * check. The wait releases the dispatcher monitor between checks, so other callbacks can run.
     */
    private Segment2 waitForSegment() {
        int attempt = 0;
        for (; ; ) {
            Segment2 segment = findLeastRetriedSegment();
            if (segment == null) {
                return null;
            }
            final DownloadTask2 alloc = segment.provider;
            if (alloc == null) {
                return segment;
            }
            int holdCount = segment.getHoldCount();
            if (holdCount >= 2) {
                return null;
            }
            final long now = System.currentTimeMillis();
            updateWorkerProgress(now);
            // A worker that began transferring less than 2 seconds ago is not judged yet.
            if (now - alloc.transferStartTime > 2 * 1000 && isWorkerSlow(alloc, now - 2 * 1000, now, 500, 1.0)) {
                if (logEnabled) {
                    Log.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + segment + StringDecoder.decode("") + alloc.index);
                }
                return segment;
            }
            if (attempt++ > 2) {
                if (logEnabled) {
                    Log.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + segment);
                }
                return segment;
            }
            try {
                synchronized (this) {
                    wait(500);
                }
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    private void updateWorkerProgress(long now) {
        // Records the overall byte count and each worker's progress at the same time stamp, so
        // window queries compare matching samples.
        speedRecorder.addSample(downloadInfo.getCurBytes(), now);
        for (DownloadTask2 worker : workers) {
            worker.recordProgress(now);
        }
    }

    /**
     * Always asks to run again in 2000 ms unless stopped or cancelled. Rebalancing is tried only
     * when a full window has passed since the last successful move, so a failed attempt is retried
     * every tick.
     */
    private long checkSpeedAndAdjust() {
        if (stopped || cancelled) {
            return -1;
        }
        long windowEnd = System.currentTimeMillis();
        synchronized (SegmentDispatcher.this) {
            updateWorkerProgress(windowEnd);
            long windowStart = config.getRetryTimeoutMillis();
            if (windowStart > 0
                    && lastSpeedCheckTime > 0
                    && windowEnd - lastSpeedCheckTime > windowStart) {

                if (tryBalanceWorkers(windowEnd, windowStart)) {
                    lastSpeedCheckTime = windowEnd;
                    speedCheckCount++;
                }
            }
            return 2 * 1000;
        }
    }

    private void waitForFirstResponse() throws BaseException {
        synchronized (lock) {
            // Waits once, without a loop, and only while workers exist; a notify from a response,
            // notifyWaiters or a spurious wakeup all end the wait.
            if (primaryInfo == null && fallbackInfo == null && !workers.isEmpty()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    throw sneakyThrow(e);
                }
            }
        }
        // If no response arrived and a worker error was recorded, that error ends start.
        if (primaryInfo == null && fallbackInfo == null && lastException != null) {
            throw lastException;
        }
    }

    private void runDownloadLoop() throws BaseException {
        // PipeClosedException from a stopped worker ends the loop quietly; any other BaseException
        // fails the whole download and is rethrown.
        try {
            scheduler.run(speedMonitor);
        } catch (PipeClosedException ignored) {
        } catch (BaseException e) {
            Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + e);
            onFatalError(e);
            throw e;
        }
        if (!cancelled && !stopped) {
            try {
                synchronized (this) {
                    // Leftover pending segments are merged so the final progress count includes
                    // them.
                    while (!pendingSegments.isEmpty()) {
                        Segment2 segment = pendingSegments.poll();
                        if (segment == null) continue;
                        insertSegmentSorted(segments, segment, true);
                    }
                    syncCurBytes(segments);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (failed && lastException != null) {
                Logger.errorMessage(StringDecoder.decode(""), StringDecoder.decode("") + lastException);
                throw lastException;
            }
            // A progress count that differs from the total at the end is reported with the segment
            // list.
            if (downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
                DownloadMonitorUtils.reportFileList(downloadInfo, segments);
            }
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Repairs a non-empty, start-sorted segment list. It adds a segment from 0 when the first one
     * starts later, and extends ends so each segment reaches the next start. The last segment
     * becomes open-ended when the total is unknown or its end falls short of the final byte.
     */
    private void fillGaps(List<Segment2> list) {
        Segment2 segment = list.get(0);
        long expectStart = segment.getStart();
        if (expectStart > 0) {
            Segment2 newSegment = new Segment2(0, expectStart - 1);
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + segment + StringDecoder.decode("") + newSegment);
            insertSegmentSorted(list, newSegment, true);
        }

        Iterator<Segment2> iterator = list.iterator();
        if (iterator.hasNext()) {
            segment = iterator.next();
            while (iterator.hasNext()) {
                Segment2 alloc = iterator.next();
                if (segment.getEnd() < alloc.getStart() - 1) {
                    Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + segment
                            + StringDecoder.decode("") + (alloc.getStart() - 1));
                    segment.setEnd(alloc.getStart() - 1);
                }
                segment = alloc;
            }
        }

        segment = list.get(list.size() - 1);
        long totalBytes = downloadInfo.getTotalBytes();
        if (totalBytes <= 0 || segment.getEnd() != -1 && segment.getEnd() < totalBytes - 1) {
            Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + segment + StringDecoder.decode(""));
            segment.setEnd(-1);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
