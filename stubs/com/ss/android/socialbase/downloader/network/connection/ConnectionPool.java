// Stand-in for the download library's pool of pre-connected HEAD connections by url (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network.connection;

import com.ss.android.socialbase.downloader.model.NameValue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConnectionPool {
    private static final ConnectionPool INSTANCE = new ConnectionPool();
    private final Map<String, CachedConnection> connections = new LinkedHashMap<>();
    private int maxSize = 3;

    public static ConnectionPool getInstance() { return INSTANCE; }

    public synchronized void setMaxSize(int maxSize) { this.maxSize = maxSize; }

    public synchronized boolean hasConnection(String url) { return connections.containsKey(url); }

    /** The pooled connection for url, taken out of the pool, when it was made with the same request headers. */
    public synchronized CachedConnection getConnection(String url, List<NameValue> models) {
        CachedConnection c = connections.get(url);
        if (c == null || !String.valueOf(c.getModels()).equals(String.valueOf(models))) return null;
        connections.remove(url);
        return c;
    }

    public synchronized void putConnection(String url, CachedConnection connection) {
        connections.remove(url);
        connections.put(url, connection);
        while (connections.size() > maxSize) {
            String oldest = connections.keySet().iterator().next();
            connections.remove(oldest);
        }
    }
}
