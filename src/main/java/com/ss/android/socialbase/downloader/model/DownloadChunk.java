/*
 * Models one byte range of a download and its progress. A range is loaded from a database Cursor
 * or a Parcel, or built by Builder, and saved back through ContentValues, a bound SQLiteStatement
 * or a Parcel. An unstarted chunk (status -1) with no children can be split into sub-ranges, and
 * each child links back through parent. While the parent is unstarted, its progress, completion
 * and downloaded bytes are derived from the children. Offsets, status and the ready flag sit in
 * atomic holders, and the getters treat a missing holder as 0, -1 or false.
 */
package com.ss.android.socialbase.downloader.model;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.ChunkWorker;
import com.ss.android.socialbase.downloader.log.Logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadChunk implements Parcelable {

    public final static String TAG = DownloadChunk.class.getSimpleName();
    public int index;
    public long startOffset;
    public long endOffset;
    public long length;
    public int groupId;
    /**
     * Progress offset recorded by updateLastOffset, which setListener calls; getRemainingBytes
     * and, for unstarted chunks, isComplete measure from it.
     */
    public long lastOffset;
    /**
     * Running placeholder counter used by bindStatement, reset to 0 at each call.
     */
    public int bindIndex;

    public AtomicLong currentOffset;//当前的位置
    /**
     * -1 means unstarted (see isUnstarted); children get the parent's groupId here through
     * setParent.
     */
    public AtomicInteger status;
    public AtomicBoolean ready;
    public boolean paused;
    /**
     * Worker told about the first child's new range in split; setReady clears it.
     */
    public ChunkWorker listener;

    /**
     * Set on children created by split; children is set on the chunk that was split.
     */
    public DownloadChunk parent;
    public List<DownloadChunk> children;

    public final static Parcelable.Creator<DownloadChunk> CREATOR = new Parcelable.Creator<DownloadChunk>() {

        @Override
        public DownloadChunk createFromParcel(Parcel in) {
            return new DownloadChunk(in);
        }

        @Override
        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };

    /**
     * A null cursor returns early and leaves the atomic fields null, so the getters then report 0,
     * -1 and false. The index, group id, start and end columns are read without checking for -1,
     * while the current-offset, status and length columns are optional and default to 0, -1 and 0.
     */
    public DownloadChunk(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        int index = cursor.getColumnIndex(StringDecoder.decode(""));
        this.index = cursor.getInt(index);
        index = cursor.getColumnIndex(StringDecoder.decode(""));
        this.groupId = cursor.getInt(index);
        index = cursor.getColumnIndex(StringDecoder.decode(""));
        this.startOffset = cursor.getLong(index);
        index = cursor.getColumnIndex(StringDecoder.decode(""));
        if (index != -1) {
            this.currentOffset = new AtomicLong(cursor.getLong(index));
        } else {
            this.currentOffset = new AtomicLong(0);
        }
        index = cursor.getColumnIndex(StringDecoder.decode(""));
        this.endOffset = cursor.getLong(index);
        index = cursor.getColumnIndex(StringDecoder.decode(""));
        if (index != -1) {
            this.status = new AtomicInteger(cursor.getInt(index));
        } else {
            this.status = new AtomicInteger(-1);
        }
        index = cursor.getColumnIndex(StringDecoder.decode(""));
        if (index != -1) {
            this.length = cursor.getLong(index);
        }
        this.ready = new AtomicBoolean(false);
    }

    /**
     * status is set to -1 before setParent, so a parent, when present, overwrites it with its own
     * groupId.
     */
    private DownloadChunk(Builder builder) {
        if (builder == null) {
            return;
        }
        this.index = Builder.getIndex(builder);
        this.startOffset = Builder.getStartOffset(builder);
        this.currentOffset = new AtomicLong(Builder.getCurrentOffset(builder));
        this.endOffset = Builder.getEndOffset(builder);
        this.length = Builder.getLength(builder);
        this.groupId = Builder.getGroupId(builder);
        this.lastOffset = Builder.getLastOffset(builder);
        this.status = new AtomicInteger(-1);
        setParent(Builder.getParent(builder));
        this.ready = new AtomicBoolean(false);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; lastOffset, parent, children and
     * ready are not carried, so ready stays null and isReady returns false.
     */
    public DownloadChunk(Parcel in) {
        index = in.readInt();
        startOffset = in.readLong();
        currentOffset = new AtomicLong(in.readLong());
        endOffset = in.readLong();
        length = in.readLong();
        groupId = in.readInt();
        status = new AtomicInteger(in.readInt());
    }

    /**
     * Plain value holder for the private constructor; any offset, length, group id or last offset
     * left unset stays 0, and parent stays null.
     */
    public static class Builder {
        public int index;
        public long startOffset;
        public long currentOffset;
        public long endOffset;
        public long length;
        public int groupId;
        public long lastOffset;
        public DownloadChunk parent;

        public Builder(int index) {
            this.index = index;
        }

        public Builder setGroupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setStartOffset(long startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public Builder setParent(DownloadChunk parent) {
            this.parent = parent;
            return this;
        }

        public DownloadChunk build() {
            return new DownloadChunk(this);
        }

        public Builder setCurrentOffset(long currentOffset) {
            this.currentOffset = currentOffset;
            return this;
        }

        public Builder setEndOffset(long endOffset) {
            this.endOffset = endOffset;
            return this;
        }

        public Builder setLength(long length) {
            this.length = length;
            return this;
        }

        public Builder setLastOffset(long lastOffset) {
            this.lastOffset = lastOffset;
            return this;
        }

        public static int getIndex(Builder builder) {
            return builder.index;
        }

        public static long getStartOffset(Builder builder) {
            return builder.startOffset;
        }

        public static long getCurrentOffset(Builder builder) {
            return builder.currentOffset;
        }

        public static long getEndOffset(Builder builder) {
            return builder.endOffset;
        }

        public static long getLength(Builder builder) {
            return builder.length;
        }

        public static int getGroupId(Builder builder) {
            return builder.groupId;
        }

        public static long getLastOffset(Builder builder) {
            return builder.lastOffset;
        }

        public static DownloadChunk getParent(Builder builder) {
            return builder.parent;
        }
    }

    /**
     * Holds the same values as bindStatement, with the current offset stored as getProgressOffset
     * so that a split parent records its children's progress. The index and group id go in through
     * StringBuilderUtils.putIntAndGetText, whose returned text is used as the next key.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        String indexKey = StringDecoder.decode("");
        String groupIdKey = StringBuilderUtils.putIntAndGetText(index, cv, indexKey, "");
        cv.put(StringBuilderUtils.putIntAndGetText(groupId, cv, groupIdKey, ""), Long.valueOf(startOffset));
        cv.put(StringDecoder.decode(""), Long.valueOf(getProgressOffset()));
        cv.put(StringDecoder.decode(""), Long.valueOf(endOffset));
        cv.put(StringDecoder.decode(""), Long.valueOf(length));
        cv.put(StringDecoder.decode(""), Integer.valueOf(getStatus()));
        return cv;
    }

    /**
     * Returns null unless the chunk is unstarted and not yet split. The remaining bytes are
     * divided by threadCount, which must be nonzero, into equal shares; the last child runs to
     * endOffset, and the first child is later resized to cover whatever the others leave. For
     * example, start 0, end 999, length 1000, offset 0 and threadCount 3 give avg 333 and children
     * [0,332], [333,665] and [666,999] with lengths 333, 333 and 334.
     */
    public List<DownloadChunk> split(int threadCount, long totalLength) {
        if (isUnstarted() && !hasChildren()) {
            List<DownloadChunk> children = new ArrayList<>();
            long currentOffset = getCurrentOffset();
            long remainingBytes = getRemainingBytes(true);
            long avg = remainingBytes / threadCount;
            Logger.logDebug(TAG, StringDecoder.decode("") + remainingBytes + StringDecoder.decode("") + avg + StringDecoder.decode("") + groupId);
            for (int i = 0; i < threadCount; i++) {
                long len;
                // Only the first child keeps the parent's startOffset; later children start at
                // their running offset.
                long chunkStart = getStartOffset();
                long chunkEnd = currentOffset + avg - 1;
                long chunkOffset = currentOffset;
                if (i == 0) {
                    len = avg;
                } else if (i == threadCount - 1) {
                    chunkStart = currentOffset;
                    chunkEnd = getEndOffset();
                    // An endOffset at or below the child's start (for example 0) gives no usable
                    // end, so the length falls back to what the earlier shares leave of
                    // remainingBytes.
                    if (chunkEnd <= chunkOffset) {
                        len = remainingBytes - (i * avg);
                    } else {
                        len = chunkEnd - chunkOffset + 1;
                    }
                } else {
                    chunkStart = currentOffset;
                    len = avg;
                }
                // Group ids -1, -2, and so on mark the children; the first child gets the parent's
                // groupId afterwards. setParent also copies the parent's groupId into each child's
                // status.
                DownloadChunk chunk = new Builder(index)
                        .setGroupId(-i - 1)
                        .setStartOffset(chunkStart)
                        .setCurrentOffset(chunkOffset)
                        .setLastOffset(chunkOffset)
                        .setEndOffset(chunkEnd)
                        .setLength(len)
                        .setParent(this)
                        .build();
                Logger.logDebug(TAG, StringDecoder.decode("") + i + StringDecoder.decode("") + chunkStart + StringDecoder.decode("") + chunkOffset + StringDecoder.decode("") + chunkEnd + StringDecoder.decode("") + len);
                children.add(chunk);
                currentOffset += avg;
            }
            long splittedLength = 0;
            DownloadChunk firstChildChunk;
            // Sums the lengths of children 1 to n-1, leaving out index 0; in the example 333 + 334
            // = 667.
            for (int i = children.size() - 1; i > 0; i--) {
                firstChildChunk = children.get(i);
                if (firstChildChunk != null) {
                    // total length of the chunks after the first one
                    splittedLength += firstChildChunk.getLength();
                }
            }
            Logger.logDebug(TAG, StringDecoder.decode("") + splittedLength);
            firstChildChunk = children.get(0);
            if (firstChildChunk != null) {
                // the first child takes whatever the other children do not cover
                long lengthMinusOldChunk = (getEndOffset() == 0 ? totalLength - getStartOffset() : getEndOffset() - getStartOffset() + 1) - splittedLength;
                firstChildChunk.setLength(lengthMinusOldChunk);
                firstChildChunk.setGroupId(groupId);
                if (listener != null) {
                    // The worker gets the first child's end and the part of the parent length that
                    // the other children do not take.
                    listener.updateRange(firstChildChunk.getEndOffset(), getLength() - splittedLength);
                }
            }

            // Once children are stored, later split calls return null and getProgressOffset reads
            // from the children.
            setChildren(children);
            return children;
        }

        return null;
    }

    public void setStatus(int status) {
        if (this.status == null) {
            this.status = new AtomicInteger(status);
        } else {
            this.status.set(status);
        }
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * Binds seven values from placeholder 1 in a fixed order (index, group id, start, progress
     * offset, end, length, status), so the statement's columns must match that order. A null
     * statement is ignored.
     */
    public void bindStatement(SQLiteStatement stm) {
        if (stm == null) {
            return;
        }
        bindIndex = 0;
        stm.clearBindings();
        stm.bindLong(++bindIndex, index);
        stm.bindLong(++bindIndex, groupId);
        stm.bindLong(++bindIndex, startOffset);
        stm.bindLong(++bindIndex, getProgressOffset());
        stm.bindLong(++bindIndex, endOffset);
        stm.bindLong(++bindIndex, length);
        stm.bindLong(++bindIndex, getStatus());
    }

    /**
     * Attaching a worker records the current progress as lastOffset, the baseline for
     * getRemainingBytes.
     */
    public void setListener(ChunkWorker listener) {
        this.listener = listener;
        updateLastOffset();
    }

    /**
     * A non-null parent's groupId becomes this chunk's status, so a child counts as unstarted only
     * if its parent's groupId was -1 at that moment.
     */
    public void setParent(DownloadChunk parent) {
        this.parent = parent;
        if (parent != null) {
            setStatus(parent.getGroupId());
        }
    }

    public void setChildren(List<DownloadChunk> children) {
        this.children = children;
    }

    /**
     * Setting ready, to either value, also drops the worker listener.
     */
    public void setReady(boolean ready) {
        if (this.ready == null) {
            this.ready = new AtomicBoolean(ready);
        } else {
            this.ready.set(ready);
        }
        listener = null;
    }

    public int getStatus() {
        return status == null ? -1 : status.get();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCurrentOffset(long currentOffset) {
        if (this.currentOffset != null) {
            this.currentOffset.set(currentOffset);
        } else {
            this.currentOffset = new AtomicLong(currentOffset);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Measures from lastOffset by default; when preDownloaded is false and no progress has been
     * made since lastOffset, it measures from startOffset instead. With length 100, start 0, and
     * progress and lastOffset both 40, true gives 100 and false gives 60. Negative results are
     * clamped to 0.
     */
    public long getRemainingBytes(boolean preDownloaded) {
        long currentOffset = getProgressOffset();
        long length = this.length;
        long remainingBytes = length - (currentOffset - lastOffset);
        if (!preDownloaded && currentOffset == lastOffset) {
            remainingBytes = length - (currentOffset - startOffset);
        }
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + this.length + StringDecoder.decode("") + getProgressOffset() + StringDecoder.decode("") + lastOffset + StringDecoder.decode("") + remainingBytes);
        return remainingBytes < 0 ? 0 : remainingBytes;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isReady() {
        return ready == null ? false : ready.get();
    }

    public boolean isUnstarted() {
        return getStatus() == -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An unstarted chunk looks at its own children and any other chunk at its parent's; returns
     * the first child, or null when there are none.
     */
    public DownloadChunk getHeadChunk() {
        DownloadChunk head = isUnstarted() ? this : parent;
        if (head != null && head.hasChildren()) {
            return head.getChildren().get(0);
        }

        return null;
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public List<DownloadChunk> getChildren() {
        return children;
    }

    /**
     * A top-level chunk may always start. A child may start only when every non-null sibling
     * before it in the parent's list is complete, and a child that is missing from that list gets
     * false.
     */
    public boolean canStart() {
        if (parent == null) {
            return true;
        }

        if (!parent.hasChildren()) {
            return false;
        }

        for (int i = 0; i < parent.getChildren().size(); i++) {
            DownloadChunk child = parent.getChildren().get(i);
            if (child != null) {
                int currentIndex = parent.getChildren().indexOf(this);
                if (currentIndex > i && !child.isComplete()) {
                    return false;
                }

                if (currentIndex == i) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * For an unstarted chunk, progress is counted from lastOffset when that lies past startOffset;
     * for example start 0, lastOffset 200 and length 300 are complete once progress reaches 500.
     */
    public boolean isComplete() {
        long startOffset = this.startOffset;
        if (isUnstarted()) {
            startOffset = lastOffset > this.startOffset ? lastOffset : this.startOffset;
        }
        return getProgressOffset() - startOffset >= length;
    }

    /**
     * Returns the progress offset of the next non-null sibling after this chunk, or -1 when there
     * is no parent, no later sibling, or this chunk is not in the list.
     */
    public long getNextChunkStart() {
        if (parent == null || parent.getChildren() == null) {
            return -1;
        }

        int currentIndex = parent.getChildren().indexOf(this);

        boolean needCurrent = false;
        for (int i = 0; i < parent.getChildren().size(); i++) {
            DownloadChunk child = parent.getChildren().get(i);
            if (child != null) {
                if (needCurrent) {
                    return child.getProgressOffset();
                }

                if (currentIndex == i) {
                    needCurrent = true;
                }
            }
        }
        return -1;
    }

    public int getIndex() {
        return index;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getCurrentOffset() {
        return currentOffset != null ? currentOffset.get() : 0;
    }

    /**
     * For an unstarted, split chunk, progress is the current offset of the first incomplete child,
     * and once every child is complete it is the largest child offset. isComplete on a child calls
     * back into this method, so nested splits recurse.
     */
    public long getProgressOffset() {
        if (isUnstarted() && hasChildren()) {
            DownloadChunk child;
            long progressOffset = 0;
            for (int i = 0; i < children.size(); i++) {
                child = children.get(i);
                if (child != null) {
                    if (!child.isComplete()) {
                        return child.getCurrentOffset();
                    }

                    if (progressOffset < child.getCurrentOffset()) {
                        progressOffset = child.getCurrentOffset();
                    }
                }
            }
            return progressOffset;
        }

        return getCurrentOffset();
    }

    /**
     * When there are children, sums each child's progress minus its start instead of using this
     * chunk's own range, whatever this chunk's status.
     */
    public long getDownloadedBytes() {
        long downloadedBytes = getProgressOffset() - startOffset;
        if (hasChildren()) {
            downloadedBytes = 0;
            DownloadChunk child;
            for (int i = 0; i < children.size(); i++) {
                child = children.get(i);
                if (child != null) {
                    downloadedBytes += (child.getProgressOffset() - child.getStartOffset());
                }
            }
        }
        return downloadedBytes;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public long getLength() {
        return length;
    }

    public void updateLastOffset() {
        lastOffset = getProgressOffset();
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Must stay in step with the Parcel constructor's read order; a null holder is written as 0 or
     * -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeLong(startOffset);
        dest.writeLong(currentOffset != null ? currentOffset.get() : 0);
        dest.writeLong(endOffset);
        dest.writeLong(length);
        dest.writeInt(groupId);
        dest.writeInt(status != null ? status.get() : -1);
    }
}
