/*
 * Tracks one byte range of a download: a fixed start, an inclusive end where -1 marks an open end,
 * and two progress markers. The atomic offset advances as bytes are written. The confirmed offset
 * is the position writing may resume from, and an attached task's own offset overrides it when
 * that is higher. Setters clamp offsets into start through end plus one. The JSON constructor and
 * toJson store start, clamped offset and end, so a range can be persisted and rebuilt.
 */
package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class Segment2 {

    public final long start;

    /**
     * Advanced by addDownloaded as bytes reach the file, while other code reads it, hence atomic.
     */
    public final AtomicLong offset = new AtomicLong();

    public volatile long confirmedOffset;

    /**
     * Inclusive last byte, or -1 when the range has no known end.
     */
    public long end;

    public int retryCount;

    public int holdCount = 0;

    public JSONObject json;

    /**
     * When set, getConfirmedOffset reports this task's offset if it is ahead of the stored value.
     */
    public volatile DownloadTask2 provider;

    /**
     * An end below start, for example (100, 50), is stored as -1 rather than rejected.
     */
    public Segment2(long start, long end) {
        this.start = start;
        offset.set(start);
        confirmedOffset = start;
        if (end >= start) {
            this.end = end;
        } else {
            this.end = -1;
        }
    }

    /**
     * Copies range, offset and retry count. The confirmed offset becomes the source's current
     * offset, and hold count, provider and cached JSON are not copied.
     */
    public Segment2(Segment2 segment2) {
        this.start = segment2.start;
        this.end = segment2.end;
        offset.set(segment2.offset.get());
        this.confirmedOffset = offset.get();
        this.retryCount = segment2.retryCount;
    }

    /**
     * Start is assigned first because setEnd and setOffset check against it. A stored end below
     * start other than -1 is ignored, which leaves end at 0.
     */
    public Segment2(JSONObject jsonObject) {
        this.start = jsonObject.optLong(StringDecoder.decode(""));
        setEnd(jsonObject.optLong(StringDecoder.decode("")));
        setOffset(jsonObject.optLong(StringDecoder.decode("")));
        setConfirmedOffset(getClampedOffset());
    }

    public long getDownloaded() {
        return offset.get() - start;
    }

    /**
     * End is inclusive, so start 0, end 99 and confirmed offset 40 leave 99 - 40 + 1 = 60 bytes;
     * an open end gives -1.
     */
    public long getRemaining() {
        if (end >= start) {
            long confirmed = getConfirmedOffset();
            return end - confirmed + 1;
        }
        return -1;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Values below start are logged and dropped, except -1, which is kept to mark an open end.
     */
    public void setEnd(long end) {
        if (end < start) {
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + end + StringDecoder.decode("") + this);
            if (end != -1) {
                return;
            }
        }
        this.end = end;
    }

    /**
     * Caps the offset at end plus one when end is positive, e.g. end 99 and offset 120 give 100;
     * the stored offset itself is unchanged.
     */
    public long getClampedOffset() {
        long currentOffset = offset.get();
        return end > 0 && currentOffset > end + 1 ? end + 1 : currentOffset;
    }

    /**
     * Clamps into start through end plus one; with end 0 or -1 there is no upper cap.
     */
    public void setOffset(long newOffset) {
        if (newOffset < start) {
            newOffset = start;
        }
        if (end > 0 && newOffset > end + 1) {
            newOffset = end + 1;
        }
        offset.set(newOffset);
    }

    /**
     * Accepted only when not behind the current offset, so the resume point cannot fall below
     * bytes already counted.
     */
    public void setConfirmedOffset(long confirmedOffset) {
        if (confirmedOffset >= offset.get()) {
            this.confirmedOffset = confirmedOffset;
        }
    }

    /**
     * Reads the volatile provider once, so a concurrent change cannot swap it between the null
     * check and the call.
     */
    public long getConfirmedOffset() {
        DownloadTask2 provider = this.provider;
        if (provider != null) {
            long providerOffset = provider.getOffset();
            if (providerOffset > confirmedOffset) {
                return providerOffset;
            }
        }
        return confirmedOffset;
    }

    public void addDownloaded(long bytes) {
        offset.addAndGet(bytes);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void hold() {
        holdCount++;
    }

    public void release() {
        holdCount--;
    }

    public int getHoldCount() {
        return holdCount;
    }

    public void setHoldCount(int holdCount) {
        this.holdCount = holdCount;
    }

    /**
     * Reuses one JSONObject per segment and overwrites its three keys each time, so a returned
     * object changes on later calls.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = this.json;
        if (json == null) {
            json = new JSONObject();
            this.json = json;
        }
        json.put(StringDecoder.decode(""), getStart());
        json.put(StringDecoder.decode(""), getClampedOffset());
        json.put(StringDecoder.decode(""), getEnd());
        return json;
    }

    /**
     * Sorts the caller's list in place by start and prints one segment per line; null or empty
     * input yields null.
     */
    public static String toDebugString(List<Segment2> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        Collections.sort(list, new Comparator<Segment2>() {
            @Override
            public int compare(Segment2 segment, Segment2 segment2) {
                return Long.compare(segment.getStart(), segment2.getStart());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Segment2 segment2 : list) {
            sb.append(segment2);
            sb.append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        StringBuilderUtils.append(sb, start, "");
        return sb.append(offset)
                .append(StringDecoder.decode(""))
                .append(getConfirmedOffset())
                .append(StringDecoder.decode(""))
                .append(end)
                .append('}')
                .toString();
    }
}
