/*
 * Fetches the whole body at a URL into a byte array over HttpURLConnection. It follows redirects
 * and allows 20 s to connect and 30 s to read. It returns null for any status of 400 or more and
 * for any exception, so callers must check for null.
 */
package app.ads.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
    public byte[] download(final String src) {
        try {
            final URL url = new URL(src);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setDoInput(true);
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            final int respCode = connection.getResponseCode();
            // Any status below 400 is read as success, including a 3xx left after redirect
            // handling.
            if (respCode >= 400) {
                return null;
            }
            final InputStream in = new BufferedInputStream(connection.getInputStream());
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buf = new byte[4096];
            int nBytes = 0;
            // Stops when read returns -1 at end of stream. With a 4096-byte buffer a blocking read
            // does not return zero.
            while ((nBytes = in.read(buf)) > 0) {
                out.write(buf, 0, nBytes);
            }
            out.flush();
            final byte[] dataBuf = out.toByteArray();
            out.close();
            return dataBuf;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
