/*
 * Writes buffered download data for one segment into the temp file. The file is opened at the
 * segment's confirmed offset, and a BufferedStream on the shared pool is given this object as its
 * target. Each write puts a buffer's bytes at the current file position, then advances the
 * segment's offset by the same count. SegmentWriter drives flush, sync and close.
 */
package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;

import java.io.IOException;
import java.io.SyncFailedException;

public class SegmentOutput implements SegmentAllocator {

    public final Segment2 segment;
    public final RandomFileWriter file;

    public final SegmentAllocator stream;

    public SegmentOutput(DownloadInfo downloadInfo, SegmentPool segmentPool, Segment2 segment) throws BaseException {
        this.segment = segment;
        this.file = openFile(downloadInfo, segment);
        this.stream = new BufferedStream(segmentPool, this);
    }

    private RandomFileWriter openFile(DownloadInfo downloadInfo, Segment2 segment) throws BaseException {
        RandomFileWriter randomAccessFile = DownloadUtils.prepareDownloadFile(
                downloadInfo,
                downloadInfo.getTempPath(),
                downloadInfo.getTempName(),
                DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""), -1));
        try {
            // Seeking to the confirmed offset resumes the file where saved progress ends, so any
            // bytes past it are overwritten.
            randomAccessFile.seek(segment.getConfirmedOffset());
            return randomAccessFile;
        } catch (IOException e) {
            // A seek failure is reported as error 1054 carrying the IO cause.
            throw new BaseException(1054, e);
        }
    }

    public SegmentAllocator getStream() {
        return stream;
    }

    public void flush() throws IOException {
        file.flush();
    }

    @Override
    public void write(@NonNull Segment data) throws IOException {
        // The offset is advanced only after the file write returns, so a failed write leaves
        // progress unchanged.
        file.write(data.buffer, 0, data.length);
        segment.addDownloaded(data.length);
    }

    public void sync() throws SyncFailedException {
        file.sync();
    }

    public void close() {
        DownloadUtils.closeQuietly(file);
    }

    public Segment2 getSegment() {
        return segment;
    }
}
