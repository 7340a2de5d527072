/*
 * Reads an InputStream on a pool thread into reusable segments and hands them to a consumer in
 * read order. The reader thread takes a free segment, fills it with source.read and enqueues it as
 * ready. The consumer pulls segments with nextSegment and returns them through acquireFree so the
 * reader can reuse them. A segment whose length is -1 marks end of stream, after which the reader
 * stops, sets finished and closes the source. Failures and cancel reach the consumer as
 * BaseException codes once no ready segment remains.
 */
package com.ss.android.socialbase.downloader.stream;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.PipeClosedException;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.InputStream;
import java.util.concurrent.Future;

/**
 * Pipelined stream reader backed by a pooled producer thread.
 * Reads the stream into a bounded set of reusable segments.
 */
public class SegmentedStreamReader implements SegmentSource {

    private final InputStream source;
    private final int bufferSize;
    private final int maxBuffers;

    private final Object freeLock = new Object();
    private final Object readyLock = new Object();

    private Segment freeHead;
    private Segment freeTail;
    private Segment freeCache;

    private Segment readyHead;
    private Segment readyTail;
    private Segment readyCache;

    /**
     * Count of segments created so far; capped by maxBuffers and changed only under freeLock.
     */
    private int allocated;
    private volatile boolean cancelled;
    private volatile boolean finished;
    /**
     * Set by the reader thread on failure and read by throwIfFailed once finished is seen.
     */
    private volatile Throwable error;
    private volatile Future readerFuture;

    public SegmentedStreamReader(InputStream source, int bufferSize, int maxBuffers) {
        this.source = source;
        this.bufferSize = bufferSize;
        // Clamps maxBuffers to the range 1..64; for example 0 becomes 1 and 100 becomes 64.
        if (maxBuffers < 1) {
            maxBuffers = 1;
        } else if (maxBuffers > 64) {
            maxBuffers = 64;
        }
        this.maxBuffers = maxBuffers;
        // Reading starts during construction; readerTask is already set because field initializers
        // run before the constructor body.
        startReader();
    }

    private final Runnable readerTask = new Runnable() {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                while (true) {
                    Segment segment = takeFree();
                    // length holds the byte count returned by read, or -1 at end of stream.
                    segment.length = source.read(segment.buffer);
                    // The end-of-stream segment is enqueued too, so the consumer learns the stream
                    // ended before the loop exits.
                    enqueueReady(segment);
                    if (segment.length == -1) {
                        break;
                    }
                }
            } catch (Throwable t) {
                error = t;
                t.printStackTrace();
            } finally {
                // finished is set under readyLock and the consumer is notified, so a consumer
                // waiting in takeReady re-checks and throws instead of waiting forever.
                synchronized (readyLock) {
                    finished = true;
                    readyLock.notify();
                }
                DownloadUtils.closeQuietly(source);
            }
        }
    };

    private void enqueueFree(Segment segment) {
        synchronized (freeLock) {
            if (freeTail == null) {
                freeHead = segment;
                freeTail = segment;
                freeLock.notify();
            } else {
                freeTail.next = segment;
                freeTail = segment;
            }
        }
    }

    private void enqueueReady(Segment segment) {
        synchronized (readyLock) {
            if (readyTail == null) {
                readyHead = segment;
                readyTail = segment;
                readyLock.notify();
            } else {
                readyTail.next = segment;
                readyTail = segment;
            }
        }
    }

    private Segment takeFree() throws PipeClosedException, InterruptedException {
        // freeCache is touched only by the reader thread, the only caller of takeFree, so this
        // path needs no lock.
        if (freeCache != null) {
            // Fast path: consume the sidecar freelist without locking.
            if (cancelled) {
                throw new PipeClosedException("");
            }
            Segment ready = freeCache;
            freeCache = ready.next;
            ready.next = null;
            return ready;
        }

        synchronized (freeLock) {
            if (cancelled) {
                throw new PipeClosedException("");
            }
            Segment segment = freeHead;
            if (segment == null && allocated < maxBuffers) {
                allocated++;
                return new Segment(bufferSize);
            }
            while (segment == null) {
                freeLock.wait();
                if (cancelled) {
                    throw new PipeClosedException("");
                }
                segment = freeHead;
            }
            // Takes the whole free list in one step: the head is returned and the rest becomes
            // freeCache.
            freeCache = segment.next;
            freeHead = null;
            freeTail = null;
            segment.next = null;
            return segment;
        }
    }

    private Segment takeReady() throws BaseException, InterruptedException {
        if (readyCache != null) {
            Segment segment = readyCache;
            readyCache = segment.next;
            segment.next = null;
            return segment;
        }

        synchronized (readyLock) {
            Segment segment = readyHead;
            while (segment == null) {
                // Once the reader has finished and nothing is ready, throwIfFailed always throws,
                // so no wait follows a finished reader.
                if (finished) {
                    throwIfFailed();
                }
                readyLock.wait();
                segment = readyHead;
            }
            readyCache = segment.next;
            readyHead = null;
            readyTail = null;
            segment.next = null;
            return segment;
        }
    }

    private void throwIfFailed() throws BaseException {
        // PipeClosedException means the reader stopped on cancel and maps to code 1068; other
        // errors go to DownloadUtils.throwDownloadException, and if that returns, or no error was
        // recorded, code 1069 is thrown.
        if (error != null) {
            if (error instanceof PipeClosedException) {
                throw new BaseException(1068, StringDecoder.decode(""));
            }
            DownloadUtils.throwDownloadException(error, StringDecoder.decode(""));
        }
        throw new BaseException(1069, StringDecoder.decode(""));
    }

    private void startReader() {
        readerFuture = DownloaderRegistry.getChunkThreadPool().submit(readerTask);
    }

    @Override
    public Segment nextSegment() throws BaseException, InterruptedException {
        return takeReady();
    }

    @Override
    public void acquireFree(Segment segment) {
        enqueueFree(segment);
    }

    @Override
    public void cancel() {
        // Setting the flag under freeLock and notifying wakes a reader blocked in takeFree, which
        // then throws PipeClosedException that the reader records as its error.
        synchronized (freeLock) {
            cancelled = true;
            freeLock.notify();
        }
        Future future = readerFuture;
        if (future != null) {
            try {
                // cancel(true) also interrupts the reader thread if it is running; any exception
                // from cancelling is ignored.
                future.cancel(true);
            } catch (Throwable ignore) {
            }
            readerFuture = null;
        }
    }
}
