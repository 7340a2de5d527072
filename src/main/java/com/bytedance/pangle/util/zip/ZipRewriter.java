/*
 * Pairs a parsed ZipArchive with a ZipWriter and supplies two static file helpers used by
 * ZipRepacker: one deletes a file that must not remain, and one copies a byte range between
 * RandomAccessFiles.
 */
package com.bytedance.pangle.util.zip;

import app.ads.core.StringDecoder;

import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.zip.model.ZipArchive;
import com.bytedance.pangle.util.zip.reader.ZipWriter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipRewriter {

    /**
     * The parsed model whose entries ZipRepacker mutates while copying.
     */
    public final ZipArchive archive;

    public final ZipWriter writer;

    public ZipRewriter(ZipArchive archive) {
        this.archive = archive;
        this.writer = new ZipWriter();
    }

    // Deletes the file if it exists and fails when it cannot be removed.
    public static void deleteExisting(File file) throws ZipException {
        if (file.exists() && !file.delete()) {
            throw new ZipException(StringDecoder.decode(""));
        }
    }

    /**
     * Turns start and size into the start/end pair that IoUtils.copyRange takes, for example start
     * 100 and size 28 give the range 100 to 128; entryName is passed through.
     */
    public static void copyBytes(RandomAccessFile source, RandomAccessFile target, long start, long size, String entryName) throws IOException {
        IoUtils.copyRange(source, target, start, start + size, entryName);
    }
}
