/*
 * Takes a one-time snapshot of a connection made by DownloaderRegistry.createHeadConnection: the
 * values of the headers named in headerKeys, the status code, the capture time and whether the
 * status is 2xx. connect fills the snapshot and wakes threads parked in awaitConnect through lock.
 * After that, getHeader and getResponseCode answer from the snapshot, and isExpired compares its
 * age with RequestThread.cacheMaxAge.
 */
package com.ss.android.socialbase.downloader.network.connection;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.network.Connection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedConnection implements Connection {

    // header names copied from the delegate once connected
    public static final ArrayList<String> headerKeys = new ArrayList<String>(6);

    static {
        headerKeys.add(StringDecoder.decode(""));
        headerKeys.add(StringDecoder.decode(""));
        headerKeys.add(StringDecoder.decode(""));
        headerKeys.add(StringDecoder.decode(""));
        headerKeys.add(StringDecoder.decode(""));
        headerKeys.add(StringDecoder.decode(""));
    }

    public final String url;

    public final long timeout;

    public Connection delegate;

    public CachedConnection(String url, List<NameValue> models, long timeout) {
        this.url = url;
        this.models = models;
        this.timeout = timeout;
    }

    public Map<String, String> headers = null;
    public int statusCode;
    public long timestamp;
    public boolean valid;

    public List<NameValue> getModels() {
        return models;
    }

    /**
     * Request headers handed to the registry when the delegate is created.
     */
    public List<NameValue> models;

    public Map<String, String> getHeaders() {
        return headers;
    }

    private void copyHeaders(Connection connection, Map<String, String> headers) {
        if (connection != null && headers != null) {
            for (String key : headerKeys) {
                // A header missing from the response is still stored with a null value, so after
                // connect every key in headerKeys is present in the map.
                headers.put(key, connection.getHeader(key));
            }
        }
    }

    public final Object lock = new Object();
    public boolean connecting;

    public void connect() {
        // Once a snapshot exists the call does nothing, so an instance that has already connected
        // is not connected again.
        if (headers != null) {
            return;
        }

        try {
            connecting = true;
            delegate = DownloaderRegistry.createHeadConnection(url, models);
        } finally {
            synchronized (lock) {
                if (delegate != null) {
                    headers = new HashMap<String, String>();
                    copyHeaders(delegate, headers);

                    statusCode = delegate.getResponseCode();

                    timestamp = System.currentTimeMillis();

                    // For example, 206 marks the snapshot valid, while 304 or 404 does not.
                    valid = isSuccessCode(statusCode);
                }

                connecting = false;
                lock.notifyAll();
            }
        }
    }

    public boolean isSuccessCode(int statusCode) {
        return statusCode >= 200 && statusCode < 300 ;
    }

    @Override
    public int getResponseCode() {
        return statusCode;
    }

    @Override
    public String getHeader(String name) {
        // After connect only the snapshot is consulted, so a name outside headerKeys returns null
        // even if the server sent it.
        if (headers != null) {
            return headers.get(name);
        } else if (delegate != null) {
            return delegate.getHeader(name);
        } else {
            return null;
        }
    }

    @Override
    public void disconnect() {
        // Only the delegate is closed; the captured headers and status stay readable afterwards.
        if (delegate != null) {
            delegate.disconnect();
        }
    }

    public void awaitConnect() throws InterruptedException {
        synchronized (lock) {
            // Waits only while a connect is in progress and no snapshot exists yet; the notifyAll
            // at the end of connect releases it.
            if (connecting && headers == null) {
                lock.wait();
            }
        }
    }

    public boolean isValid() {
        return valid;
    }

    // true while the cached response is younger than the configured maximum age
    public boolean isExpired() {
        // Example: with the 300000 ms default, a snapshot taken 120000 ms ago gives true.
        return System.currentTimeMillis() - timestamp < RequestThread.cacheMaxAge;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
