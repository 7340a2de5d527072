/*
 * Rewrites a ZIP archive in place. It parses the central directory with ZipReader and copies each
 * kept entry's local record into a temporary file beside the original. While copying, it can drop
 * entries whose names match prefix and suffix rules, and it can pad one named entry so its data
 * starts on a 4096-byte boundary. It then appends a new central directory and end record, renames
 * the temporary file over the original, and reports the outcome with its duration. The copy loop
 * changes each entry's localHeaderOffset and localExtraLength in place, so the central directory
 * written afterwards describes the new layout.
 */
package com.bytedance.pangle.util.zip;

import app.ads.core.StringDecoder;

import com.bytedance.pangle.log.LogFormatter;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.report.Reporter;
import com.bytedance.pangle.util.BuildUtils;
import com.bytedance.pangle.util.zip.model.ZipArchive;
import com.bytedance.pangle.util.zip.model.ZipEntry2;
import com.bytedance.pangle.util.zip.reader.ZipDataIo;
import com.bytedance.pangle.util.zip.reader.ZipReader;
import com.bytedance.pangle.util.zip.reader.ZipWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZipRepacker {

    /**
     * Fills three JSON objects and sends them to the Reporter singleton as one event: metric holds
     * the code, package name and version, duration holds the cost time, and extra holds the
     * message followed by the formatted throwable. If a JSONException occurs while filling them,
     * it is printed and the event is still sent with whatever was already put.
     */
    public static void reportResult(int reportCode, String packageName, int version, long costTime, Throwable e, String msg) {
        JSONObject metric = new JSONObject();
        JSONObject extra = new JSONObject();
        JSONObject duration = new JSONObject();
        try {
            metric.putOpt(StringDecoder.decode(""), LogFormatter.format(reportCode));
            metric.putOpt(StringDecoder.decode(""), LogFormatter.format(packageName));
            metric.putOpt(StringDecoder.decode(""), LogFormatter.format(version));
            duration.putOpt(StringDecoder.decode(""), LogFormatter.formatLong(costTime));

            extra.putOpt(StringDecoder.decode(""), msg + LogFormatter.format(e));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Reporter.getInstance().report(Reporter.REPORT_EVENT, metric, duration, extra);
    }

    /**
     * Returns true on success. On a Throwable it logs, may report, and returns false. reportState
     * 0 sends no report, 1 and 2 select the primary or secondary code, and any other value reports
     * with code 0. The two boolean flags enable the two name-based removal rules.
     */
    public static boolean rewriteZip(String apkPath, boolean removeFileList, boolean removeZipalignRules, String packageName, int version, int reportState) {
        long start = System.currentTimeMillis();

        try {
            // read from original archive
            ZipArchive oldArchive = new ZipReader().readArchive(apkPath);

            ZipRewriter rewriter = new ZipRewriter(oldArchive);

            // transfer to a new file
            File tempFile = new File(rewriter.archive.file.getAbsolutePath() + StringDecoder.decode(""));
            // A leftover temporary file is deleted so that writing starts from an empty file; the
            // result of delete is not checked.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            RandomAccessFile target = null;
            RandomAccessFile source = null;
            try {
                target = new RandomAccessFile(tempFile, StringDecoder.decode(""));
                source = new RandomAccessFile(rewriter.archive.file, StringDecoder.decode(""));
                // Running position of the next local header in the new file. It becomes each kept
                // entry's new localHeaderOffset and is held as an int.
                int offset = 0;
                List<ZipEntry2> items = rewriter.archive.centralDirectory.entries;
                // Collects the names of skipped entries, which are handed to the central directory
                // after the copy loop.
                HashSet<String> names = new HashSet<String>();
                for (ZipEntry2 mi : items) {
                    boolean remove;
                    // The rules are checked in order. The first keeps one exact name even if the
                    // later pattern would match it, but only when removeFileList is set and
                    // BuildUtils.isSupported() is true. The second drops prefix/suffix matches
                    // under removeFileList. Otherwise removeZipalignRules decides.
                    if (removeFileList && BuildUtils.isSupported() && mi.name.equals(StringDecoder.decode(""))) {
                        remove = false;
                    } else if (removeFileList && mi.name.startsWith(StringDecoder.decode(""))
                            && mi.name.endsWith(StringDecoder.decode(""))) {
                        remove = true;
                    } else {
                        remove = removeZipalignRules && mi.name.startsWith(StringDecoder.decode(""))
                                && mi.name.endsWith(StringDecoder.decode(""));
                    }
                    if (remove) {
                        names.add(mi.name);
                        continue;
                    }
                    // copy the local header and data of a kept entry
                    long initOffset = mi.localHeaderOffset;
                    // Only the entry whose name equals one fixed name is considered for alignment;
                    // every other kept entry is copied byte for byte.
                    boolean zipAlign = StringDecoder.decode("").equals(mi.name);
                    if (zipAlign) {
                        // align the entry data to 4096 bytes by resizing the local extra field
                        long newOffset = target.getFilePointer() + mi.getHeaderSize();
                        // Example: newOffset 5000 and localExtraLength 4 give 5000 % 4096 = 904,
                        // which is nonzero, so pad = 4096 - (4996 % 4096) = 4096 - 900 = 3196, and
                        // that becomes the new extra field length. When newOffset is already a
                        // multiple of 4096, pad is 0 and the record is copied unchanged.
                        long pad = (newOffset % 4096L == 0) ? 0 : 4096L - (newOffset - mi.localExtraLength) % 4096L;
                        if (pad != 0) {
                            // The old length is kept because the source still has the old layout,
                            // and its extra field must be skipped by that many bytes.
                            int oldEntryExtraLength = mi.localExtraLength;
                            mi.localExtraLength = (int) pad;
                            // copy the local header up to the extra field length (28 bytes)
                            ZipRewriter.copyBytes(source, target, initOffset, 28L, mi.name);
                            initOffset += 28;

                            // write the new extra field length (2 bytes)
                            byte[] extraLengthBuffer = rewriter.archive.dataIo.buffer;
                            ZipDataIo.putLength(extraLengthBuffer, mi.localExtraLength);
                            target.write(extraLengthBuffer);
                            // skip the old extra field length
                            initOffset += 2;

                            // copy file name
                            ZipRewriter.copyBytes(source, target, initOffset, mi.nameLength, mi.name);
                            initOffset += mi.nameLength;

                            // write zero padding as the new extra field
                            target.write(new byte[mi.localExtraLength]);

                            // skip the old extra field
                            initOffset += oldEntryExtraLength;

                            // copy the entry data
                            ZipRewriter.copyBytes(source, target, initOffset, mi.getDataSize(), mi.name);

                        } else {
                            // copy local header + data
                            ZipRewriter.copyBytes(source, target, initOffset, mi.getRecordSize(), mi.name);
                        }
                    } else {
                        // copy local header + data
                        ZipRewriter.copyBytes(source, target, initOffset, mi.getRecordSize(), mi.name);
                    }

                    // change header offset
                    mi.localHeaderOffset = offset;
                    // next zip entry offset
                    offset = offset + (int) (mi.getRecordSize());
                }
                // The removed names go to the central directory before it is serialized.
                rewriter.archive.centralDirectory.collectNames(names);
                // write central directory
                if (rewriter.archive == null) {
                    throw new IOException(StringDecoder.decode(""));
                }
                ZipArchive archive = rewriter.archive;
                ByteArrayOutputStream dest = null;
                try {
                    dest = new ByteArrayOutputStream();
                    // Every kept record has been written, so the file pointer here is where the
                    // central directory starts; it is stored as the end record's directory offset.
                    long offsetEnd = target.getFilePointer();

                    // The directory is built in memory first so that its byte length (list_len) is
                    // known before the end record is written.
                    ZipWriter.writeCentralDirectory(archive, dest);
                    int list_len = dest.size();
                    ZipDataIo dataIo = archive.dataIo;
                    // end of central directory record
                    dataIo.writeInt(dest, 101010256);
                    dataIo.writeShort(dest, 0);
                    dataIo.writeShort(dest, 0);
                    int entryCount = archive.centralDirectory.entries.size();
                    dataIo.writeShort(dest, entryCount);
                    dataIo.writeShort(dest, entryCount);
                    dataIo.writeInt(dest, list_len);
                    dataIo.writeInt(dest, (int) offsetEnd);
                    dataIo.writeShort(dest, 0);
                    // write to target
                    target.write(dest.toByteArray());
                } finally {
                    if (dest != null) {
                        dest.close();
                    }
                }

                // rename new archive
                if (!tempFile.renameTo(rewriter.archive.file)) {
                    throw new ZipException(StringDecoder.decode(""));
                }
            } catch (Throwable e) {
                if (source != null) {
                    source.close();
                }
                if (target != null) {
                    target.close();
                }
                ZipRewriter.deleteExisting(tempFile);
                throw e;
            }
            // On success both handles are closed; deleteExisting removes the temporary file only
            // if it still exists after the rename.
            source.close();
            target.close();
            ZipRewriter.deleteExisting(tempFile);
        } catch (Throwable e) {
            // Logging sits inside try so that the failure report in finally is still sent if
            // logging throws.
            try {
                ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode("") + apkPath + StringDecoder.decode("") + removeFileList + StringDecoder.decode("") + removeZipalignRules, e);
            } finally {
                if (reportState != 0) {
                    int finalCode = 0;
                    if (reportState == 1) {
                        finalCode = Reporter.ReportCodes.failurePrimary;
                    } else if (reportState == 2) {
                        finalCode = Reporter.ReportCodes.failureSecondary;
                    }
                    String msg = StringDecoder.decode("") + removeZipalignRules + StringDecoder.decode("") + removeFileList;
                    ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                    reportResult(finalCode, packageName, version, (System.currentTimeMillis() - start), e, msg);
                }
            }
            return false;
        }
        // Mirrors the failure branch with success codes and a null throwable; the cost is the
        // milliseconds elapsed since start.
        if (reportState != 0) {
            int finalCode = 0;
            if (reportState == 1) {
                finalCode = Reporter.ReportCodes.successPrimary;
            } else if (reportState == 2) {
                finalCode = Reporter.ReportCodes.successSecondary;
            }
            String msg = StringDecoder.decode("") + removeZipalignRules + StringDecoder.decode("") + removeFileList;
            ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + msg);
            reportResult(finalCode, packageName, version, (System.currentTimeMillis() - start), null, msg);
        }
        return true;
    }
}
