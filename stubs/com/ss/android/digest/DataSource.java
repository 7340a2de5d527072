// Stand-in for the digest library's random-access byte source (ad SDK download library, not on Maven Central).
package com.ss.android.digest;

import java.io.IOException;

public interface DataSource {
    int read(byte[] buf, int offset, int count) throws IOException;

    long length() throws IOException;

    void seek(long position, long length) throws IOException;

    void close() throws IOException;
}
