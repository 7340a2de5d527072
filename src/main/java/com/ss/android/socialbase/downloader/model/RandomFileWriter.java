/*
 * Writes download data into a file at chosen offsets. A RandomAccessFile owns the file and its
 * descriptor, and a BufferedOutputStream over the same descriptor takes the writes, so seek moves
 * a position both of them share. Buffered bytes must therefore be flushed before seeking, or they
 * land at the new position. flush, sync and flushAndSync push data to the OS and then to storage.
 */
package com.ss.android.socialbase.downloader.model;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public class RandomFileWriter implements Closeable {

    public RandomAccessFile randomAccessFile;
    public BufferedOutputStream outputStream;
    public FileDescriptor fileDescriptor;

    public RandomFileWriter(File file, int writeBufferSize) throws BaseException {

        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""));
            fileDescriptor = randomAccessFile.getFD();
            // Positive sizes are clamped to the range 8192 to 131072 bytes, so 4096 becomes 8192
            // and 200000 becomes 131072; zero or a negative size takes BufferedOutputStream's
            // default size.
            if (writeBufferSize > 0) {
                if (writeBufferSize < 8192) {
                    writeBufferSize = 8192;
                } else if (writeBufferSize > 128 * 1024){ // 最大128k的buffer
                    writeBufferSize = 128 * 1024;
                }
                outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()), writeBufferSize);
            } else {
                outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
            }
        } catch (IOException ex) {
            // Failures in opening the file or getting its descriptor are wrapped in BaseException
            // with code 1039.
            throw new BaseException(1039, ex);
        }
    }

    /**
     * Flushing first moves buffered bytes into the file, so the sync covers them.
     */
    public void flushAndSync() throws IOException {
        if (outputStream != null) {
            outputStream.flush();
        }

        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    public void seek(long offset) throws IOException {
        randomAccessFile.seek(offset);
    }

    public void write(byte[] bytes, int off, int len) throws IOException {
        outputStream.write(bytes, off, len);
    }

    public void flush() throws IOException {
        if (outputStream != null) {
            outputStream.flush();
        }
    }

    public void setLength(long newLength) throws IOException {
        randomAccessFile.setLength(newLength);
    }

    public void sync() throws SyncFailedException {
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    @Override
    public void close() {
        // Leaves closing both the file and the stream to DownloadUtils.closeQuietly.
        DownloadUtils.closeQuietly(randomAccessFile, outputStream);
    }
}
