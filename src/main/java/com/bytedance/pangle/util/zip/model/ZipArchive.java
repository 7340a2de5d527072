/*
 * Ties a zip file path to a little-endian field helper. The end record and central directory are
 * set by a reader later and stay null until then.
 */
package com.bytedance.pangle.util.zip.model;

import com.bytedance.pangle.util.zip.reader.ZipDataIo;

import java.io.File;

public final class ZipArchive {
    public final File file;
    public final ZipDataIo dataIo = new ZipDataIo();
    public EndRecord endRecord;
    public CentralDirectory centralDirectory;

    public ZipArchive(String path) {
        this.file = new File(path);
    }
}
