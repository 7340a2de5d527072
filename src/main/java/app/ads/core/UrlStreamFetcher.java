/*
 * Opens an HTTP connection for a UrlSpec, hands the body stream to the callback on a 2xx status,
 * and reports other statuses or IO errors as failures. cancel only sets a flag that is checked
 * once the response code has arrived. cleanup closes the stream and disconnects afterwards, so it
 * belongs after loadData.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Fetches a URL's body over HttpURLConnection. */
public class UrlStreamFetcher implements DataFetcher<InputStream> {
    public final UrlSpec url;
    public final int timeout;
    public HttpURLConnection urlConnection;
    public InputStream stream;
    /**
     * Volatile because cancel may be called from a different thread than the one blocked in
     * loadData.
     */
    public volatile boolean isCancelled;

    public UrlStreamFetcher(UrlSpec url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            urlConnection = (HttpURLConnection) url.toURL().openConnection();
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            // Blocks until the server answers, bounded by the connect and read timeouts set above.
            int statusCode = urlConnection.getResponseCode();
            // A cancel that arrives while waiting yields null data rather than a failure.
            if (isCancelled) {
                callback.onDataReady(null);
            } else if (statusCode / 100 == 2) {
                stream = urlConnection.getInputStream();
                callback.onDataReady(stream);
            } else {
                callback.onLoadFailed(new StatusCodeException(urlConnection.getResponseMessage(), statusCode));
            }
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
        }
        if (urlConnection != null) urlConnection.disconnect();
        urlConnection = null;
    }

    @Override
    public void cancel() {
        isCancelled = true;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
