/*
 * Pools fixed-size byte segments between a producer and a consumer using two singly linked queues,
 * each guarded by its own lock. The producer calls acquire to get an idle or newly allocated
 * segment, fills it and calls submit. The consumer calls takeFilled and hands the segment back
 * with recycle, which makes it available to acquire again. cancel wakes blocked threads so their
 * waits can end in PipeClosedException.
 */
package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

public class SegmentPool implements SegmentConsumer, SegmentProducer, SegmentAllocator {

    private final int maxCount;
    private final int bufferSize;

    private final Object idleLock = new Object();
    private final Object filledLock = new Object();

    private Segment idleHead;
    private Segment idleTail;

    private Segment filledHead;
    private Segment filledTail;
    /**
     * Remainder of the last batch taken from the filled queue; it is read and written only inside
     * takeFilled and outside filledLock, so it belongs to the consuming thread.
     */
    private Segment filledCache;

    /**
     * Number of segments created so far; acquire compares it with maxCount and changes it only
     * under idleLock.
     */
    private int allocated;
    private volatile boolean cancelled;

    /**
     * Raises both limits to a floor: for example new SegmentPool(10, 4096) allows up to 64
     * segments of 8192 bytes each.
     */
    public SegmentPool(int maxCount, int bufferSize) {
        if (bufferSize < 8192) {
            bufferSize = 8192;
        }
        if (maxCount < 64) {
            maxCount = 64;
        }
        this.maxCount = maxCount;
        this.bufferSize = bufferSize;
    }

    @Override
    @NonNull
    public Segment takeFilled() throws PipeClosedException, InterruptedException {
        // Serve from the cached remainder first, so consecutive takes after one locked batch need
        // no lock.
        if (filledCache != null) {
            Segment cache = filledCache;
            filledCache = cache.next;
            cache.next = null;
            return cache;
        }

        synchronized (filledLock) {
            Segment segment = filledHead;
            // Cancellation is checked only when nothing is queued, so segments submitted before
            // cancel are still delivered.
            while (segment == null) {
                if (cancelled) {
                    throw new PipeClosedException(StringDecoder.decode(""));
                }
                filledLock.wait();
                segment = filledHead;
            }
            // Detaches the whole queue at once: the head is returned and its successors move to
            // filledCache, leaving the shared queue empty for submit.
            filledCache = segment.next;
            filledHead = null;
            filledTail = null;
            segment.next = null;
            return segment;
        }
    }

    @Override
    public void recycle(@NonNull Segment segment) {
        synchronized (idleLock) {
            if (idleTail == null) {
                idleTail = segment;
                idleHead = segment;
            } else {
                idleTail.next = segment;
                idleTail = segment;
            }
            // Wakes one producer blocked in acquire because the pool had already reached maxCount.
            idleLock.notify();
        }
    }

    @Override
    @NonNull
    public Segment acquire() throws PipeClosedException, InterruptedException {
        synchronized (idleLock) {
            if (cancelled) {
                throw new PipeClosedException(StringDecoder.decode(""));
            }
            Segment segment = idleHead;
            // New segments are created only while the idle queue is empty and the cap is not
            // reached; after that callers wait for recycle.
            if (segment == null && allocated < maxCount) {
                allocated++;
                return new Segment(bufferSize);
            }
            while (segment == null) {
                idleLock.wait();
                if (cancelled) {
                    throw new PipeClosedException(StringDecoder.decode(""));
                }
                segment = idleHead;
            }
            idleHead = segment.next;
            if (segment == idleTail) {
                idleTail = null;
            }
            segment.next = null;
            return segment;
        }
    }

    @Override
    public void submit(@NonNull Segment segment) {
        synchronized (filledLock) {
            // Notifies only on the empty-to-nonempty transition, since a consumer waits only while
            // filledHead is null.
            if (filledTail == null) {
                filledHead = segment;
                filledTail = segment;
                filledLock.notify();
            } else {
                filledTail.next = segment;
                filledTail = segment;
            }
        }
    }

    public void cancel() {
        // The flag is set before notifying so woken threads see it when they re-check.
        cancelled = true;
        synchronized (idleLock) {
            idleLock.notifyAll();
        }
        synchronized (filledLock) {
            filledLock.notifyAll();
        }
    }
}
