/*
 * Serializes a ZipArchive's central directory into a byte stream, one header per entry. Each
 * header takes the entry's current method, CRC, sizes, name, extra length and localHeaderOffset,
 * with fixed values for version, flags, time and date. The caller appends the end record.
 */
package com.bytedance.pangle.util.zip.reader;

import app.ads.core.StringDecoder;

import com.bytedance.pangle.util.zip.model.ZipArchive;
import com.bytedance.pangle.util.zip.model.ZipEntry2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class ZipWriter {

    public static void writeCentralDirectory(ZipArchive archive, ByteArrayOutputStream dest) throws IOException {
        // A null directory or a null or empty entry list writes nothing.
        if (archive.centralDirectory != null) {
            if (archive.centralDirectory.entries != null && archive.centralDirectory.entries.size() > 0) {
                for (ZipEntry2 entry : archive.centralDirectory.entries) {
                    ZipDataIo dataIo = archive.dataIo;
                    if (entry == null) {
                        throw new IOException(StringDecoder.decode(""));
                    }
                    // Two zero bytes, reused for the disk number start and the internal
                    // attributes, and written twice for the 4-byte external attributes.
                    byte[] commentBytes = new byte[2];
                    commentBytes[0] = 0;
                    commentBytes[1] = 0;

                    dataIo.writeInt(dest, 33639248);
                    dataIo.writeShort(dest, 0); // version made by
                    dataIo.writeShort(dest, 0); // version needed to extract
                    dataIo.writeShort(dest, 0); // general purpose bit flags
                    dataIo.writeShort(dest, entry.method);
                    dataIo.writeShort(dest, 2081); // last modification time
                    dataIo.writeShort(dest, 545); // last modification date
                    dataIo.writeInt(dest, (int) entry.crc);
                    dataIo.writeInt(dest, (int) entry.compressedSize);
                    dataIo.writeInt(dest, (int) entry.uncompressedSize);
                    byte[] nameBytes = new byte[0];
                    // A null or blank name is written with length zero and no name bytes.
                    if (entry.name != null && entry.name.trim().length() > 0) {
                        nameBytes = entry.name.getBytes(Charset.forName(StringDecoder.decode("")));
                    }
                    dataIo.writeShort(dest, nameBytes.length);
                    int extraLength = entry.extraLength;
                    dataIo.writeShort(dest, extraLength);
                    dataIo.writeShort(dest, 0); //  file comment length
                    dest.write(commentBytes); // disk number start
                    dest.write(commentBytes); // internal file attributes
                    dest.write(commentBytes); // external file attributes
                    dest.write(commentBytes);
                    dataIo.writeInt(dest, (int) entry.localHeaderOffset);

                    if (nameBytes.length > 0) {
                        dest.write(nameBytes);
                    }

                    // The extra field is rewritten as zeros of the original central length, so the
                    // header's real length still matches the length it declares.
                    if (extraLength > 0) {
                        dest.write(new byte[extraLength]);
                    }
                }
            }
        }
    }
}
