// Stand-in for the file downloader's connection factory: makes HttpURLConnection-backed connections.
package com.kwad.framework.filedownloader.download;

import com.kwad.framework.filedownloader.redirect.FileDownloadConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class DownloadConnectionFactory {
    private static final DownloadConnectionFactory INSTANCE = new DownloadConnectionFactory();

    public static DownloadConnectionFactory getInstance() {
        return INSTANCE;
    }

    public FileDownloadConnection createConnection(String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        return new FileDownloadConnection() {
            @Override
            public void addHeader(String name, String value) {
                connection.addRequestProperty(name, value);
            }

            @Override
            public void execute() throws IOException {
                connection.connect();
            }

            @Override
            public int getResponseCode() throws IOException {
                return connection.getResponseCode();
            }

            @Override
            public String getResponseHeader(String name) {
                return connection.getHeaderField(name);
            }

            @Override
            public Map<String, List<String>> getResponseHeaders() {
                return connection.getHeaderFields();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }

            @Override
            public void releaseConnection() {
                connection.disconnect();
            }
        };
    }
}
