// Stand-in for the file downloader's connection type: one HTTP request whose headers are set before execute()
// and whose response is read after it.
package com.kwad.framework.filedownloader.redirect;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface FileDownloadConnection {
    void addHeader(String name, String value);

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeader(String name);

    Map<String, List<String>> getResponseHeaders();

    InputStream getInputStream() throws IOException;

    void releaseConnection();
}
