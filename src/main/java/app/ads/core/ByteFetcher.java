/*
 * Reads a URL's whole body into memory in one blocking call; CacheEntryImpl runs it on its
 * executor thread.
 */
package app.ads.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the bytes at a URL (GET); null when the request fails. */
public class ByteFetcher {
    public byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 returns null, so an empty 204 answer and an unfollowed
            // redirect both count as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and each pass copies at most 4096 bytes.
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            // Timeouts, bad URLs and I/O errors are logged and reported as null, and the finally
            // block disconnects on every path.
            DebugLog.debug(String.valueOf(e));
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
