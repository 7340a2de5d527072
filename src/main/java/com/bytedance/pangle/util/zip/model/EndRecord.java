package com.bytedance.pangle.util.zip.model;

// The end of central directory record fields the reader keeps.
public final class EndRecord {
    public int entryCount;
    public long centralDirOffset;
}
