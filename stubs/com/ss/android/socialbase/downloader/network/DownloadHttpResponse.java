// Stand-in for the download library's download response (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

public interface DownloadHttpResponse extends Connection {
    InputStream getInputStream() throws IOException;

    void close();
}
