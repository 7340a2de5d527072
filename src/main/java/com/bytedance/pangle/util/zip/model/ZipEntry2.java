package com.bytedance.pangle.util.zip.model;

// One central directory record, with the local header's extra length.
public final class ZipEntry2 {
    public int method;
    public long crc;
    public long compressedSize;
    public long uncompressedSize;
    public int nameLength;
    public int extraLength;
    public int localExtraLength;
    public long localHeaderOffset;
    public String name;

    // local file header: 30 fixed bytes, the name and the local extra field
    public long getHeaderSize() {
        return 30L + nameLength + localExtraLength;
    }

    public long getDataSize() {
        return compressedSize;
    }

    public long getRecordSize() {
        return getHeaderSize() + getDataSize();
    }
}
