/*
 * Runs as one download worker: it repeatedly asks the SegmentDispatcher for a byte-range segment,
 * opens an HTTP connection for that range through DownloaderRegistry, and streams the body into
 * buffers taken from the SegmentConsumer and handed to a SegmentAllocator supplied by the
 * dispatcher. run drives the outer loop, and downloadWithRetry wraps each connect-then-transfer
 * attempt with a retry budget and a one-time URL-prefix fallback; release closes the connection
 * after every attempt. Other threads steer the worker through stopTask, cancel and requestSeek,
 * which set volatile flags that the read loop checks between buffers. Progress is derived from
 * currentOffset relative to rangeStart and read under the dispatcher's lock; flushBytes folds it
 * into completedBytes.
 */
package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.CodedDownloadException;
import com.ss.android.socialbase.downloader.exception.SegmentPrepareException;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.network.DownloadHttpResponse;
import com.ss.android.socialbase.downloader.network.TaggedHttpResponse;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.SpeedCalculator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * DownloadTask — 单个下载工作单元
 * <p>
 * 依次从调度器获取 Segment，建立连接、读取数据并提交给消费者，失败时按配置重试。
 * 实现 Runnable，在线程池中运行。
 */
public class DownloadTask2 implements Runnable
{
    /**
     * Identifies this worker to the dispatcher, in logs, and in one of the request headers built
     * in connect.
     */
    public final int index;

    /**
     * Supplies the URL and host used by connect; it can be replaced at runtime through
     * switchOwner.
     */
    public DownloadUnit owner;

    /** 本次连接使用的 URL */
    public String currentUrl;
    /** 本次连接使用的 host */
    public String currentHost;
    /**
     * Read from a TaggedHttpResponse after connecting and passed to the transfer statistics
     * report.
     */
    private String responseTag;

    /** 缓冲块的来源 */
    public final SegmentConsumer cacheManager;

    // ==================== 连接状态 ====================
    public DownloadHttpResponse connection;
    /**
     * Built in connect from the URL and response; transfer reads its length and startSegment
     * passes it to the dispatcher.
     */
    public ResponseInfo connectionInfo;

    // ==================== 引用 ====================
    public final DownloadInfo downloadInfo;
    /**
     * Also used as the lock that keeps seek handling and the byte counters consistent across
     * threads.
     */
    public final SegmentDispatcher taskQueue;

    // ==================== Range ====================
    public long rangeStart;
    /** 拖动指定的目标偏移 (0=非 seek 模式) */
    public volatile long seekOffset;
    /** 当前 Segment 的结束位置 (<=0 表示不限制) */
    public volatile long rangeEnd;
    /** 已结算的下载字节数 */
    public volatile long completedBytes;

    /** 完成标志 */
    public boolean finished;

    /** 当前持有的 Java 线程 (null=未在运行，用于快速中断读取阻塞) */
    public Thread thread;
    /** 保存的 Future (用于取消) */
    public Future future;

    /** 该下载的设置 */
    public final DownloadSettings speedStats;

    /** 已成功下载的 Segment */
    public final List<Segment2> pendingSegments = new ArrayList<Segment2>();

    /** 出现 SegmentException 后重新拉取 Segment 的次数 */
    public int retryCount;

    /** 最大重试次数 */
    public int maxRetryCount;

    /** 当前重试次数 */
    public int currentRetry;

    /** 连接结束时间 (-1 = 无) */
    public volatile long lastActiveTime;

    /** 上一次连接开始的时间 */
    public long lastStopTime;
    /** 当前正在处理的 Segment */
    public volatile Segment2 currentSegment;

    /** 连接开始时间 (-1 = 无) */
    public volatile long lastStartTime;

    /** 当前写入偏移 (-1 = 无) */
    public volatile long currentOffset = -1L;

    /** 传输开始时间 (System.currentTimeMillis) */
    public volatile long transferStartTime;
    /** 传输结束时间 (System.currentTimeMillis) */
    public volatile long transferEndTime;
    /** 切换 DownloadUnit 的次数 */
    public int redirectCount;

    /** 已取消 */
    public volatile boolean cancelled;

    /**
     * Set by stopTask; downloadWithRetry clears it and then either retries or, for a user stop,
     * throws.
     */
    public volatile boolean interrupted;

    /** 是否由用户手中断 (true=不重试，false=立即重试) */
    public volatile boolean interruptedByUser;

    /** 通知读取循环检查状态 */
    public volatile boolean paused;

    /** 每次连接新建的速度统计 */
    public SpeedCalculator speedCalculator;

    /** 是否已使用过降级重试 */
    public boolean httpsFallbackUsed;

    /** 最近一次异常 */
    public BaseException lastException;

    public boolean reserved;

    /**
     * @param downloadInfo 下载信息
     * @param taskQueue    调度器
     * @param cacheManager 缓冲块来源
     * @param owner        所属 DownloadUnit
     * @param index        当前 Task 的索引
     */
    public DownloadTask2(DownloadInfo downloadInfo, SegmentDispatcher taskQueue,
                 SegmentConsumer cacheManager, DownloadUnit owner, int index)
    {
        this.downloadInfo = downloadInfo;
        this.taskQueue = taskQueue;
        this.cacheManager = cacheManager;
        // Per-download settings, used for the connect option flag and the transfer statistics
        // report.
        this.speedStats = DownloadSettings.getInstance(downloadInfo
                .getId());
        this.owner = owner;
        this.index = index;
    }

    /**
     * 从输入流读取一个数据块；流已结束时回收缓冲块并抛出异常
     *
     * @throws BaseException  读取失败
     * @throws IOException    IO 错误
     * @throws InterruptedException 被中断
     */
    private Segment readChunk(SegmentConsumer consumer, InputStream inputStream)
            throws BaseException, IOException, InterruptedException
    {
        // On success the caller owns the returned buffer and must submit or recycle it.
        Segment segment = consumer.acquire();

        // Starting at -1 means a failing read also leaves len at -1, so the finally block recycles
        // the buffer in that case too.
        int len = -1;
        try
        {
            len = inputStream.read(segment.buffer);

            if (len == -1)
            {
                // End of stream before the first byte is an error (code 1073) rather than an empty
                // segment.
                throw new BaseException(1073, StringDecoder.a(""));
            }

            segment.length = len;
        }
        finally
        {
            if (len == -1)
            {
                consumer.recycle(segment);
            }
        }

        return segment;
    }

    // ==================== 核心: 连接与重试 ====================

    /**
     * 满足降级重试条件时重置重试计数
     *
     * @param exception 当前异常
     * @return true=降级成功需要继续重试，false=无法再降级
     */
    private boolean tryHttpsFallback(BaseException exception)
    {
        // All four conditions must hold: an SSL error, an owner URL with the expected prefix, a
        // download that allows the fallback, and no earlier fallback for this segment.
        if (!DownloadUtils.isSslError(exception))
        {
            return false;
        }

        String originalUrl = this.owner.url;

        if (TextUtils.isEmpty(originalUrl) || !originalUrl.startsWith(StringDecoder.a("")))
        {
            return false;
        }

        if (!downloadInfo.isNeedHttpsToHttpRetry())
        {
            return false;
        }

        if (httpsFallbackUsed)
        {
            return false;
        }

        // The flag makes connect rewrite the URL prefix, and the counts are reset so the fallback
        // gets a full new retry budget.
        httpsFallbackUsed = true;
        resetRetryCounts();
        return true;
    }

    /**
     * 带重试的单个 Segment 下载。
     *
     * @param segment 待下载的 Segment
     * @return true=成功, false=放弃
     * @throws SegmentException 致命错误
     */
    private boolean downloadWithRetry(Segment2 segment) throws SegmentException
    {
        // Each segment starts with the fallback unused and a fresh retry budget.
        resetRetryState();

        while (true)
        {
            try
            {
                startSegment(segment);
                transfer(segment);
                return true;
            }
            catch (SegmentException e)
            {
                // Segment-level failures skip the retry logic and go to run, which counts them
                // against its own limit.
                lastException = e;
                throw e;
            }
            catch (final Throwable e)
            {
                Logger.errorMessage(StringDecoder.a(""), StringDecoder.a("") + e + StringDecoder.a("") + index + StringDecoder.a("") + interrupted + StringDecoder.a("") + cancelled);

                // A cancelled worker gives up silently; no error is reported through onRetryError.
                if (cancelled)
                {
                    return false;
                }

                // An interrupt from stopTask is not counted against the retry budget: an internal
                // stop simply retries the same segment.
                if (interrupted)
                {
                    interrupted = false;

                    // 仅清除线程中断标志
                    try
                    {
                        // Clears the thread's interrupt flag left by stopTask, so the next
                        // connection attempt is not interrupted at once.
                        Thread.interrupted();
                    }
                    catch (Throwable e1)
                    {
                        e1.printStackTrace();
                    }

                    if (interruptedByUser)
                    {
                        interruptedByUser = false;
                        // A user stop becomes a SegmentException (code 5), so run decides whether
                        // to take another segment.
                        throw new SegmentException(5, StringDecoder.a(""));
                    }

                    continue;
                }
                else
                {
                    e.printStackTrace();

                    BaseException baseException = null;

                    if (e instanceof BaseException)
                    {
                        baseException = (BaseException) e;
                    }
                    else
                    {
                        try
                        {
                            // throwDownloadException is expected to throw; the caught
                            // BaseException becomes the error that the retry decision uses.
                            DownloadUtils.throwDownloadException(e, StringDecoder.a(""));
                        }
                        catch (BaseException e1)
                        {
                            baseException = e1;
                        }
                    }

                    // Retries the same segment while onRetryError still has budget or a fallback;
                    // otherwise the attempt ends with false.
                    if (baseException != null && onRetryError(segment, baseException))
                    {
                        continue;
                    }
                }

                return false;
            }
            finally
            {
                // Runs after every attempt, including the successful return, so each connection is
                // closed and lastStopTime is updated before any retry.
                release();
            }
        }
    }

    /**
     * 连接失败重试处理。
     *
     * @param segment   当前 Segment
     * @param exception 连接异常
     * @return true=仍需重试，false=已报告最终失败不再重试
     */
    private boolean onRetryError(Segment2 segment, BaseException exception)
    {
        String tag = StringDecoder.a("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.a(""));
        builder.append(exception);
        builder.append(StringDecoder.a(""));
        StringBuilderUtils.append(builder, currentRetry, "");
        Logger.errorMessage(tag, builder.append(maxRetryCount).toString());
        lastException = exception;
        // The owner's retry counter and the dispatcher's retry callback both run on every failure,
        // including the final one.
        owner.incrementRetry();

        taskQueue.onSegmentRetry(this, owner, segment, exception, currentRetry, maxRetryCount);

        // With maxRetryCount 3, failures move currentRetry 0→1→2→3, and the fourth failure (3 < 3
        // false) falls through to the fallback check, so one budget allows four attempts.
        if (currentRetry < maxRetryCount)
        {
            ++currentRetry;

            return true;
        }
        else if (tryHttpsFallback(exception))
        {
            return true;
        }
        else
        {
            // Only here is the final failure reported to the dispatcher.
            taskQueue.onSegmentError(this, owner, segment, exception);

            return false;
        }
    }

    /**
     * 建立连接并通知调度器准备该 Segment。
     */
    private void startSegment(Segment2 segment) throws BaseException, SegmentPrepareException
    {
        // The dispatcher receives the response info as soon as the connection is up, before any
        // body data is read.
        connect(segment);
        taskQueue.onSegmentFinished(this, segment, owner, connectionInfo);
        owner.markStopped();
    }

    private void connect(Segment2 segment) throws BaseException
    {
        List<NameValue> extraHeaders;
        try
        {
            long connectStartTime = System.currentTimeMillis();

            // lastActiveTime is 0 while connecting and gets the end time in the finally block;
            // release later sets it to -1.
            lastActiveTime = 0;
            lastStartTime = connectStartTime;

            // The request resumes from the segment's confirmed offset; an end of 0 or less means
            // the range is open-ended.
            rangeStart = segment.getConfirmedOffset();
            rangeEnd = segment.getEnd();

            // For example, a confirmed offset of 500 with end 400 is rejected with
            // SegmentException code 6 before any network work.
            if (rangeEnd > 0 && rangeStart > rangeEnd)
            {
                throw new SegmentException(6, StringDecoder.a("") + segment);
            }

            // A new calculator for each connection means queryBytes and recordProgress reflect
            // only the current connection.
            speedCalculator = new SpeedCalculator();
            // The range header is built from rangeStart and rangeEnd plus the ETag, then two
            // headers carry the segment's retry count and this worker's index.
            extraHeaders = DownloadUtils.addRangeHeader(downloadInfo.getExtraHeaders(), downloadInfo.geteTag(), rangeStart, rangeEnd);
            extraHeaders.add(new NameValue(StringDecoder.a(""), String.valueOf(segment.getRetryCount())));
            extraHeaders.add(new NameValue(StringDecoder.a(""), String.valueOf(index)));
            DownloadUtils.addThrottleHeader(extraHeaders, downloadInfo);
            DownloadUtils.addTtnetTimeoutHeader(extraHeaders, downloadInfo);

            String actualConnectUrl = this.owner.url;

            // 降级重试时替换 URL 前缀
            if (httpsFallbackUsed && !TextUtils.isEmpty(actualConnectUrl) && actualConnectUrl.startsWith(StringDecoder.a("")))
            {
                actualConnectUrl = actualConnectUrl.replaceFirst(StringDecoder.a(""), StringDecoder.a(""));
            }

            String host = this.owner.path;

            Logger.info(StringDecoder.a(""), StringDecoder.a("") + actualConnectUrl + StringDecoder.a("") + host + StringDecoder.a("") + segment + StringDecoder.a("") + index);

            this.currentUrl = actualConnectUrl;
            this.currentHost = host;

            // The boolean option is true only if more than 3000 ms passed since the previous
            // attempt's start (lastStopTime, set in release) and the settings value is positive;
            // lastStopTime begins at 0, so a first connect passes the time test.
            DownloadHttpResponse connection = DownloaderRegistry.connectWithFallback(
                    downloadInfo.isNeedDefaultHttpServiceBackUp(),
                    downloadInfo.getId(),
                    actualConnectUrl,
                    host,
                    extraHeaders,
                    0,
                    connectStartTime - lastStopTime > 3000L && speedStats
                            .getInt(StringDecoder.a("")) > 0,
                    downloadInfo
            );

            // A null response is turned into BaseException 1022 so that it goes through the normal
            // retry path.
            if (connection == null)
            {
                throw new BaseException(1022,
                        new IOException(StringDecoder.a("")));
            }

            this.connection = connection;
            this.connectionInfo = new ResponseInfo(actualConnectUrl, connection);

            // Catches a cancel that arrived while connecting, when cancel could not yet close this
            // connection.
            if (cancelled)
            {
                throw new PipeClosedException(StringDecoder.a(""));
            }

            // 获取响应标签
            if (connection instanceof TaggedHttpResponse)
            {
                this.responseTag = ((TaggedHttpResponse) connection).getResponseTag();
            }

            Log.i(StringDecoder.a(""), StringDecoder.a("") + actualConnectUrl + StringDecoder.a("") + host + StringDecoder.a("") + this.responseTag + StringDecoder.a("") + index);
        }
        catch (BaseException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            // Non-download throwables are converted into a BaseException by
            // throwDownloadException.
            DownloadUtils.throwDownloadException(e, StringDecoder.a(""));
        }
        finally
        {
            // Runs on success and failure, marking when the connection attempt ended.
            lastActiveTime = System.currentTimeMillis();
        }
    }

    /**
     * 传输数据: 从 InputStream 读取数据块并提交给 SegmentAllocator，结束时上报统计。
     */
    private void transfer(Segment2 segment) throws BaseException
    {
        final SegmentConsumer consumer = this.cacheManager;
        transferStartTime = System.currentTimeMillis();

        // start stays fixed for statistics; offset is the exclusive position after the last byte
        // accepted.
        long start = segment.getConfirmedOffset();
        long offset = start;
        Segment consumerItem = null;
        InputStream inputStream = null;
        SegmentAllocator submit = null;

        try
        {
            inputStream = this.connection.getInputStream();

            if (inputStream == null)
            {
                throw new BaseException(1042,
                        new IOException(StringDecoder.a("")));
            }

            long contentLength = this.connectionInfo.getLength();

            // A declared length of zero is an error (1004); a negative length is treated as
            // unknown below.
            if (contentLength == 0L)
            {
                throw new CodedDownloadException(1004, StringDecoder.a("") + contentLength);
            }

            // The first buffer is read before the dispatcher callbacks, so a stream that ends at
            // once fails without a sink being created.
            consumerItem = this.readChunk(consumer, inputStream);

            // check cancelled or interrupted
            if (interrupted || cancelled)
            {
                throw new PipeClosedException(StringDecoder.a(""));
            }

            taskQueue.onSegmentPaused(this, segment);
            // Once submit is non-null, the finally block guarantees an end marker is submitted
            // even if an error occurs.
            submit = taskQueue.onSegmentTimeout(this, segment);

            // expected is the inclusive last byte. With no segment end, start 1000 and length 500
            // give 1499; an unknown length gives Long.MAX_VALUE, meaning read to end of stream.
            long expected = segment.getEnd();

            if (expected <= 0)
            {
                expected = (contentLength > 0) ? (contentLength + start - 1) : Long.MAX_VALUE;
            }

            int len = consumerItem.length;
            offset = start + len;

            // Example: start 1000, expected 1499, a 600-byte read gives offset 1600 > limit 1500,
            // so the buffer is trimmed to 500 bytes and offset becomes 1500.
            if (offset > expected)
            {
                // 首块已越过结束位置: 截断后提交并结束
                long limit = expected + 1;

                if (offset > limit)
                {
                    int trimmed = (int) (len - (offset - limit));

                    if (trimmed > 0 && trimmed < len)
                    {
                        consumerItem.length = trimmed;
                        offset = limit;
                    }
                }

                this.currentOffset = offset;
                submit.submit(consumerItem);
                consumerItem = null;
                // Returning still runs the finally block, which submits the end marker and reports
                // statistics.
                return;
            }

            this.currentOffset = offset;
            submit.submit(consumerItem);
            consumerItem = null;

            while (true)
            {
                // paused is set by stopTask, cancel and requestSeek and is checked only between
                // reads, so a blocked read is broken only by closing the connection or
                // interrupting the thread.
                if (paused)
                {
                    // Uses the same lock as stopTask and cancel, so a flag set together with
                    // paused is seen when paused is cleared.
                    synchronized (this)
                    {
                        this.paused = false;

                        if (interrupted || cancelled)
                        {
                            throw new PipeClosedException(StringDecoder.a(""));
                        }
                    }

                    // The seek offset is taken under the dispatcher's lock, the same lock used by
                    // the byte counters.
                    synchronized (taskQueue)
                    {
                        if (seekOffset != 0)
                        {
                            Logger.info(StringDecoder.a(""), StringDecoder.a("") + expected + StringDecoder.a("") + seekOffset + StringDecoder.a("") + segment);

                            expected = takeSeekOffset();

                            // Example: offset 2000 and a new end of 1799 give limit 1800 and an
                            // overflow of 200 that is only logged; currentOffset is clamped to
                            // 1800 so accounting stops at the new end.
                            if (offset > expected)
                            {
                                long limit = expected + 1;
                                long overflow = offset - limit;

                                if (overflow > 0)
                                {
                                    Logger.errorMessage(StringDecoder.a(""), StringDecoder.a("") + overflow);
                                }

                                this.currentOffset = limit;
                                offset = limit;
                                break;
                            }
                        }
                    }
                }

                consumerItem = consumer.acquire();
                int read = inputStream.read(consumerItem.buffer);
                consumerItem.length = read;

                // A -1 buffer is the end-of-stream marker for the sink; clearing submit stops the
                // finally block from sending a second marker.
                if (read == -1)
                {
                    submit.submit(consumerItem);
                    consumerItem = null;
                    submit = null;
                    break;
                }

                offset += read;

                // Same trimming rule as for the first buffer: the last buffer is cut so offset
                // ends at exactly expected + 1.
                if (offset > expected)
                {
                    long limit = expected + 1;

                    if (offset > limit)
                    {
                        int trimmed = (int) (read - (offset - limit));

                        if (trimmed > 0 && trimmed < read)
                        {
                            consumerItem.length = trimmed;
                            offset = limit;
                        }
                    }

                    this.currentOffset = offset;
                    submit.submit(consumerItem);
                    consumerItem = null;

                    Logger.info(StringDecoder.a(""), StringDecoder.a("") + (offset - start) + StringDecoder.a("") + owner.url);
                    break;
                }

                this.currentOffset = offset;
                submit.submit(consumerItem);
                consumerItem = null;
            }

            // A full read leaves offset at expected + 1, so offset <= expected means the stream
            // ended early (1051); for example, expected 1499 and an end at 1300 fails.
            if (expected > 0 && expected != Long.MAX_VALUE && offset <= expected)
            {
                throw new BaseException(1051,
                        String.format(StringDecoder.a(""),
                                start, expected, offset, start));
            }
        }
        catch (BaseException be)
        {
            lastException = be;
            throw be;
        }
        catch (Throwable t)
        {
            Logger.errorMessage(StringDecoder.a(""), StringDecoder.a("") + t + StringDecoder.a("") + Log.getStackTraceString(t));
            t.printStackTrace();

            try
            {
                DownloadUtils.throwDownloadException(t, StringDecoder.a(""));
            }
            catch (BaseException be2)
            {
                lastException = be2;
                throw be2;
            }
        }
        finally
        {
            DownloadUtils.closeQuietly(inputStream);

            // Error and early-return paths still end the sink's stream with a -1 length marker,
            // taking a fresh buffer if none is held.
            if (submit != null)
            {
                if (consumerItem == null)
                {
                    try
                    {
                        consumerItem = consumer.acquire();
                    }
                    catch (Throwable e)
                    {
                        consumerItem = null;
                    }
                }

                try
                {
                    consumerItem.length = -1;
                    submit.submit(consumerItem);
                    consumerItem = null;
                }
                catch (Throwable e3)
                {
                }
            }

            // A buffer that was acquired but not handed to the sink goes back to the consumer.
            if (consumerItem != null)
            {
                consumer.recycle(consumerItem);
            }

            transferEndTime = System.currentTimeMillis();

            // 有数据写入时上报统计
            if (offset > start)
            {
                final String rUrl = this.currentUrl;
                final String rHost = this.currentHost;
                final String rTag = this.responseTag;
                final long xferNanos = TimeUnit.MILLISECONDS.toNanos(transferEndTime - transferStartTime);
                final long xferBytes = offset - start;
                final boolean chunkCancelled = cancelled || interrupted;
                final DownloadHttpResponse rConn = this.connection;
                final BaseException lastEx = this.lastException;

                DownloadMonitorUtils.reportStatus(speedStats, downloadInfo, rUrl, rHost, rTag,
                        chunkCancelled,
                        rConn, lastEx, xferBytes, xferNanos);
            }

            // The dispatcher gets this callback at the end of every transfer, successful or not.
            taskQueue.onSegmentCancelled(this, segment);
        }
    }

    /**
     * 重置计时并关闭连接
     */
    private void release()
    {
        // Keeps the start time of the finished attempt for the 3000 ms check in the next connect.
        lastStopTime = lastStartTime;

        lastStartTime = -1;
        lastActiveTime = -1;
        this.transferStartTime = -1;
        this.transferEndTime = -1;

        closeConnection();
    }

    /**
     * 关闭连接
     */
    private void closeConnection()
    {
        // Reads the field once because stopTask and cancel call this from other threads; the field
        // is not cleared, so repeated calls just close the same response again.
        DownloadHttpResponse c = this.connection;

        if (c != null)
        {
            try
            {
                Logger.info(StringDecoder.a(""), StringDecoder.a("") + index);

                c.disconnect();
                c.close();
            }
            catch (Throwable t)
            {
            }
        }
    }

    /**
     * 重置重试状态 (为每次新的 Segment 下载)
     */
    private void resetRetryState()
    {
        this.httpsFallbackUsed = false;
        this.resetRetryCounts();
    }

    /**
     * 重置重试计数
     */
    private void resetRetryCounts()
    {
        // The budget depends on the owner: getRetryCount while the owner is running, otherwise
        // getBackUpUrlRetryCount.
        maxRetryCount = owner.running ? downloadInfo.getRetryCount() : downloadInfo.getBackUpUrlRetryCount();
        currentRetry = 0;
    }

    /**
     * 取出并清除待处理的 seek 偏移 (<=0 时返回 Long.MAX_VALUE)
     */
    private long takeSeekOffset()
    {
        // Consumes the request so a later pause does not apply it again; for example, a stored 0
        // or negative value yields Long.MAX_VALUE, meaning no end limit.
        long offset = this.seekOffset;
        this.seekOffset = 0L;
        return offset <= 0L ? Long.MAX_VALUE : offset;
    }

    /**
     * Returns -1 until the first connect has created a calculator.
     */
    public long queryBytes(long start, long now)
    {
        SpeedCalculator calculator = this.speedCalculator;

        if (calculator == null)
        {
            return -1;
        }

        return calculator.queryBytes(start, now);
    }

    /**
     * 中断当前读取
     *
     * @param isUserInterrupt true=用户手中断 (不重试)，false=内部中断 (重试)
     */
    public void stopTask(boolean isUserInterrupt)
    {
        Logger.info(StringDecoder.a(""), StringDecoder.a("") + index);

        // The flags are set together under the same lock the read loop uses when it clears paused.
        synchronized (this)
        {
            interruptedByUser = isUserInterrupt;
            interrupted = true;
            paused = true;
        }

        // Closing the connection unblocks a read in progress; the thread interrupt below covers
        // other blocking calls.
        closeConnection();

        Thread currentThread = thread;

        if (currentThread != null)
        {
            try
            {
                Log.i(StringDecoder.a(""), StringDecoder.a("") + index);
                currentThread.interrupt();
            }
            catch (Throwable t)
            {
                // ignore
            }
        }
    }

    /**
     * 请求跳转到指定偏移量
     *
     * @param offset 目标偏移
     * @return true=已接受，false=偏移无效
     */
    public boolean requestSeek(long offset)
    {
        // A bounded segment rejects offsets of 0 or less and offsets past its end, so with end
        // 4999, 3000 is accepted and 6000 rejected; an open-ended segment accepts any value.
        long segmentEnd = this.rangeEnd;

        if (offset <= 0 && segmentEnd > 0)
        {
            return false;
        }

        if (offset > segmentEnd && segmentEnd > 0)
        {
            return false;
        }

        this.seekOffset = offset;
        this.paused = true; // 委托读取循环在读取块边界检测

        return true;
    }

    /**
     * 切换所属 DownloadUnit
     *
     * @param newUnit 目标 DownloadUnit
     * @return true=切换成功，false=已达最大切换次数
     */
    public boolean switchOwner(DownloadUnit newUnit)
    {
        // redirectCount is never reset here, so a worker can switch owners at most 30 times over
        // its lifetime.
        final int MAX_REDIRECT_COUNT = 30;

        if (redirectCount >= MAX_REDIRECT_COUNT)
        {
            return false;
        }

        ++redirectCount;

        if (this.owner != null)
        {
            // The worker is unregistered from the old unit before joining the new one, so it stays
            // registered with only one unit.
            this.owner.removeChunk(this);
        }

        newUnit.addChunk(this);
        this.owner = newUnit;

        // The new owner's running state decides which retry budget applies from now on.
        resetRetryCounts();

        return true;
    }

    /**
     * 获取累计已传输字节数
     */
    public long getTotalBytes()
    {
        // Holding the dispatcher lock keeps this sum consistent with flushBytes, which moves bytes
        // between the two terms under the same lock.
        synchronized (taskQueue)
        {
            return completedBytes + getCurrentBytes();
        }
    }

    public void recordProgress(long currentTime)
    {
        long offset = currentOffset;
        SpeedCalculator calculator = this.speedCalculator;

        // Samples are taken only while a connection has a write position; flushBytes sets it back
        // to -1.
        if (offset >= 0 && calculator != null)
        {
            Log.i(StringDecoder.a(""), StringDecoder.a("") + offset + StringDecoder.a("") + index);

            calculator.addSample(offset, currentTime);
        }
    }

    /**
     * 累计当前连接的字节到 completedBytes 并重置单段计数。
     */
    public void flushBytes()
    {
        DownloadUnit unit = this.owner;

        try
        {
            synchronized (taskQueue)
            {
                // Moving the bytes and resetting currentOffset to -1 in one locked step means
                // getTotalBytes never counts them twice.
                long bytes = getCurrentBytes();

                if (bytes > 0)
                {
                    completedBytes += bytes;

                    unit.addDownloadedBytes(bytes);
                }

                currentOffset = -1;
            }
        }
        catch (Throwable t)
        {
        }
    }

    // ==================== 生命周期 ====================

    public void setFinished(boolean finished)
    {
        this.finished = finished;
    }

    public void setFuture(Future future)
    {
        this.future = future;
    }

    /**
     * 取消任务: 关闭连接并取消 Future。
     */
    public void cancel()
    {
        Logger.info(StringDecoder.a(""), StringDecoder.a("") + index);

        // Setting paused makes the read loop check the flags at the next buffer boundary.
        synchronized (this)
        {
            cancelled = true;
            paused = true; // 跳出读取循环，让 run() 正常退出
        }

        closeConnection();

        Future future = this.future;

        if (future != null)
        {
            // The field is cleared before cancelling, so a second cancel finds no future to
            // cancel.
            this.future = null;

            try
            {
                // cancel(true) interrupts the pool thread if the task is running.
                future.cancel(true);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以内部中断方式中断当前读取
     */
    public void resume()
    {
        // An internal stop makes downloadWithRetry retry the current segment without using up its
        // retry budget.
        stopTask(false);
    }

    // ==================== Getter ====================

    public boolean isFinished()
    {
        return finished;
    }

    public long getRangeStart()
    {
        return rangeStart;
    }

    /**
     * 当前连接已写入的字节数
     */
    public long getCurrentBytes()
    {
        // Example: rangeStart 1000 and currentOffset 1500 give 500; an offset of -1 or at or below
        // the start gives 0.
        synchronized (taskQueue)
        {
            final long offset = currentOffset;
            final long min = rangeStart;

            return (min < 0 || offset <= min) ? 0 : offset - min;
        }
    }

    public void setReserved(boolean reserved)
    {
        this.reserved = reserved;
    }

    public long getOffset()
    {
        return currentOffset;
    }

    // ==================== Runnable ====================

    @Override
    public void run()
    {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        try
        {
            // Stored so that stopTask can interrupt this thread; cleared in the outer finally
            // block.
            thread = Thread.currentThread();
            taskQueue.onWorkerReady(this);

            // 注册此 Task 到 DownloadUnit
            owner.addChunk(this);

            while (true)
            {
                // A null segment means the dispatcher has no more work, and the worker exits
                // normally.
                final Segment2 segment = taskQueue.requestSegment(this, owner);

                if (segment == null)
                {
                    Logger.info(StringDecoder.a(""), StringDecoder.a("") + index);
                    break;
                }

                currentSegment = segment;

                try
                {
                    // On success the segment is kept and the next one is requested; a false result
                    // ends the worker after the finally block below.
                    if (downloadWithRetry(segment))
                    {
                        pendingSegments.add(segment);
                        continue;
                    }

                    if (!cancelled)
                    {
                        Logger.errorMessage(StringDecoder.a(""), StringDecoder.a("") + segment + StringDecoder.a("") + index + StringDecoder.a("") + lastException);
                    }
                }
                catch (SegmentException e)
                {
                    Logger.errorMessage(StringDecoder.a(""), StringDecoder.a("") + e);

                    // Segment-level failures let the worker move to another segment at most 50
                    // times over its lifetime, after which it stops.
                    if (retryCount >= 50)
                    {
                        Logger.errorMessage(StringDecoder.a(""), StringDecoder.a("") + retryCount + StringDecoder.a("") + index);
                    }
                    else
                    {
                        ++retryCount;
                        continue;
                    }
                }
                finally
                {
                    // Runs before either continue or break, so every segment taken from the
                    // dispatcher is handed back once.
                    currentSegment = null;
                    taskQueue.releaseSegment(this, segment);
                }

                break;
            }
        }
        catch (final Throwable e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Unregistering and notifying the dispatcher happen even after an unexpected
                // throwable, and failures here are ignored so that thread is still cleared.
                owner.removeChunk(this);

                taskQueue.onWorkerFinished(this);
            }
            catch (Throwable t)
            {
            }

            thread = null;
        }
    }
}
