/*
 * Follows HTTP redirects for file downloads. followRedirects loops while the status is a redirect
 * code, releasing each connection and opening a new one to the target named in a response header.
 * createRedirectConnection builds each new connection and copies the caller's request headers onto
 * it. Every hop is recorded, and on success the hops are appended to the caller's list.
 */
package com.kwad.framework.filedownloader.redirect;

import static app.ads.core.StringDecoder.decode;

import com.kwad.framework.filedownloader.download.DownloadConnectionFactory;
import com.kwad.framework.filedownloader.util.FileDownloadLog;
import com.kwad.framework.filedownloader.util.FileDownloadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedirectUtils {

    // Follows redirects with the original request headers, giving up after 10 hops.
    public static FileDownloadConnection followRedirects(final Map<String, List<String>> headerFields,
                                                         FileDownloadConnection connection, final List<String> redirectedUrlList)
            throws IOException, IllegalAccessException {
        int status = connection.getResponseCode();
        String location = connection.getResponseHeader(decode(""));

        int redirectedAttempts = 0;
        List<String> redirectedUrlHasBeen = new ArrayList<>();
        // A first status that is not a redirect skips the loop, returning the same connection and
        // adding nothing to the list.
        while (isRedirectCode(status)) {

            // A redirect status without a target aborts with IllegalAccessException carrying the
            // status and response headers.
            if (location == null) {
                throw new IllegalAccessException(
                        FileDownloadUtils.format(decode(""),
                                status, connection.getResponseHeaders()));
            }

            if (FileDownloadLog.NEED_LOG) {
                FileDownloadLog.debug(RedirectUtils.class, decode(""),
                        location, status, redirectedUrlHasBeen);
            }

            // The old connection is released before the next one is opened.
            connection.releaseConnection();
            connection = createRedirectConnection(headerFields, location);
            redirectedUrlHasBeen.add(location);
            // Executed before reading the status; the new status and target drive the next loop
            // test.
            connection.execute();
            status = connection.getResponseCode();

            location = connection.getResponseHeader(decode(""));
            redirectedAttempts++;

            // The count rises after each hop, so the tenth new connection throws even if its
            // status is no longer a redirect; at most nine hops succeed.
            if (redirectedAttempts >= 10) {
                throw new IllegalAccessException(FileDownloadUtils.format(decode(""),
                        redirectedUrlHasBeen));
            }
        }

        // A null list is allowed; hops are copied only when the loop ends without throwing.
        if (redirectedUrlList != null) {
            redirectedUrlList.addAll(redirectedUrlHasBeen);
        }
        return connection;
    }

    public static boolean isRedirectCode(final int code) {
        // Covers 300, 301, 302, 303, 307 and 308; 304 and any other code end the loop.
        return code == 301 || code == 302 || code == 303 || code == 300 || code == 307 || code == 308;
    }

    public static FileDownloadConnection createRedirectConnection(
            final Map<String, List<String>> headerFields, final String inputLoc) throws IOException {
        final FileDownloadConnection redirectConnection =
                DownloadConnectionFactory.getInstance().createConnection(inputLoc);
        // Each value is added on its own, so multi-valued headers repeat; a null value list adds
        // nothing for its key, while headerFields itself must be non-null.
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            for (String value : values != null ? values : new ArrayList<String>()) {
                redirectConnection.addHeader(key, value);
            }
        }

        return redirectConnection;
    }
}
