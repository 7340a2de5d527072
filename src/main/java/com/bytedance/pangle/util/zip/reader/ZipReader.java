/*
 * Parses a ZIP file's end of central directory record and its central directory into a ZipArchive.
 * readArchive finds the end record, first at a fixed offset and otherwise by the backward scan in
 * findEndRecord. It keeps the entry count and directory offset in an EndRecord, then calls
 * readEntries to walk the central headers. For each entry, readEntries also reads the extra field
 * length from its local header, which ZipRepacker needs when it copies and pads records. The file
 * is closed in finally, and errors on close are ignored.
 */
package com.bytedance.pangle.util.zip.reader;

import app.ads.core.StringDecoder;

import com.bytedance.pangle.util.zip.model.CentralDirectory;
import com.bytedance.pangle.util.zip.model.EndRecord;
import com.bytedance.pangle.util.zip.model.ZipArchive;
import com.bytedance.pangle.util.zip.model.ZipEntry2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ZipReader {

    /*
     * |                             |
     * |-----------------------------|  eocdOffset
     * | [end of central directory]  |
     * | signature (4B)              |
     * | numberOfThisDisk (2B)       |
     * | diskWhereCentralDir (2B)    |
     * | numCentralDirRecordsOnDisk  |
     * | totalCentralDirRecords (2B) |
     * | centralDirSize (4B)         |
     * | centralDirOffset (4B)       |
     * | commentLength (2B)          |
     * | <comment?>                  |
     * |-----------------------------|
     * |                             |
     */
    public static ZipArchive readArchive(String filePath) throws IOException {
        RandomAccessFile raf = null;
        final ZipArchive archive;
        try {
            raf = new RandomAccessFile(filePath, StringDecoder.decode(""));
            // 22 bytes is the size of an end record with no comment, so a shorter file cannot be a
            // valid archive.
            if (raf.length() < 22L) {
                throw new IOException(StringDecoder.decode(""));
            }
            archive = new ZipArchive(filePath);
            long length = raf.length();
            if (length < 22L) {
                throw new IOException(StringDecoder.decode(""));
            }
            // locate the 'end of central dir record'; without an archive comment
            // it starts 22 bytes before the end of the file
            long eocdOffset = length - 22L;
            raf.seek(eocdOffset);
            // A mismatched signature means trailing bytes such as a comment follow the record, so
            // the backward scan is used instead.
            if (archive.dataIo.readUnsignedInt(raf) != 101010256L) {
                eocdOffset = findEndRecord(raf, archive);
            }
            // skip the signature
            raf.seek(eocdOffset + 4L);
            final EndRecord endRecord = new EndRecord();
            /*
             * Ignore:
             * numberOfThisDisk
             * diskWhereCentralDirStarts
             * numCentralDirRecordsOnThisDisk
             */
            raf.skipBytes(6);
            // Stores the total record count; the six skipped bytes are the two disk numbers and
            // the per-disk count.
            endRecord.entryCount = archive.dataIo.readUnsignedShort(raf);
            /*
             * Ignore:
             * centralDirSize
             */
            raf.skipBytes(4);
            endRecord.centralDirOffset = archive.dataIo.readUnsignedInt(raf);
            archive.endRecord = endRecord;
            // With zero entries, centralDirectory is left unset.
            if (endRecord.entryCount != 0) {
                readEntries(raf, archive);
            }
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return archive;
    }

    public static void readEntries(RandomAccessFile raf, ZipArchive archive) throws IOException {
        final CentralDirectory centralDirectory = new CentralDirectory();
        final ArrayList<ZipEntry2> entries = new ArrayList<ZipEntry2>();
        final EndRecord endRecord = archive.endRecord;
        long centralDirOffset = endRecord.centralDirOffset;
        long offsetEntryCount = endRecord.entryCount;

        // read the 'central directory file header's
        raf.seek(centralDirOffset);
        // Each pass reads one fixed-size header followed by its name, extra field and comment,
        // leaving the file pointer at the next header.
        for (int index = 0; index < offsetEntryCount; index++) {
            ZipEntry2 entry = new ZipEntry2();
            if (archive.dataIo.readUnsignedInt(raf) != 33639248L) {
                throw new IOException(StringDecoder.decode("") + (index + 1) + StringDecoder.decode(""));
            }
            /*
             * Ignore:
             * versionMadeBy
             * versionNeededToExtract
             * generalPurposeFlag
             */
            raf.skipBytes(6);
            entry.method = archive.dataIo.readUnsignedShort(raf);
            /*
             * Ignore:
             * lastModificationTime
             * lastModificationDate
             */
            raf.skipBytes(4);
            entry.crc = archive.dataIo.readUnsignedInt(raf);
            entry.compressedSize = archive.dataIo.readUnsignedInt(raf);
            entry.uncompressedSize = archive.dataIo.readUnsignedInt(raf);
            final int offsetNameLenth = archive.dataIo.readUnsignedShort(raf);
            entry.nameLength = offsetNameLenth;
            entry.extraLength = archive.dataIo.readUnsignedShort(raf);
            final int commentLength = archive.dataIo.readUnsignedShort(raf);
            /*
             * Ignore:
             * diskNumberStart
             * internalAttributes
             * externalAttributes
             */
            raf.skipBytes(8);
            entry.localHeaderOffset = archive.dataIo.readUnsignedInt(raf);

            // An entry with an empty name is rejected with an IOException.
            if (offsetNameLenth > 0) {
                final byte[] buffer = new byte[offsetNameLenth];
                raf.readFully(buffer);
                entry.name = new String(buffer, Charset.forName(StringDecoder.decode("")));
            } else {
                throw new IOException(StringDecoder.decode(""));
            }
            /*
             * Skip the extra data and the comment.
             */
            raf.skipBytes(entry.extraLength);
            if (commentLength > 0) {
                raf.skipBytes(commentLength);
            }

            // read the extra field length of the local file header
            long offsetSave = raf.getFilePointer();
            // The local header's extra length sits 28 bytes into that header and can differ from
            // the central one. The pointer is saved and restored so the loop continues from the
            // next central header.
            raf.seek(entry.localHeaderOffset + 28L);
            entry.localExtraLength = archive.dataIo.readUnsignedShort(raf);
            raf.seek(offsetSave);
            entries.add(entry);
        }
        centralDirectory.entries = entries;
        archive.centralDirectory = centralDirectory;
    }

    // Scans backwards over at most 64 KiB for the end of central directory signature.
    public static long findEndRecord(RandomAccessFile raf, ZipArchive archive) throws IOException {
        long offset = raf.length() - 22L;
        long length = raf.length();
        long remaining = 65536L;
        if (length < 65536L) {
            remaining = raf.length();
        }
        for (; remaining > 0L && offset > 0L; remaining -= 1L) {
            offset -= 1L;
            raf.seek(offset);
            if (archive.dataIo.readUnsignedInt(raf) == 101010256L) {
                return offset;
            }
        }
        throw new IOException(StringDecoder.decode(""));
    }
}
