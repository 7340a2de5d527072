/*
 * Copies a file to another path by streaming, creating or truncating the destination; IoUtils.copy
 * closes both streams.
 */
package com.bytedance.pangle.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCheckUtils {
    public static void copyFile(String from, String to) throws IOException {
        IoUtils.copy(new FileInputStream(from), new FileOutputStream(to));
    }
}
