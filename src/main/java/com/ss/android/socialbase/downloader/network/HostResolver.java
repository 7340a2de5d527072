/*
 * Resolves the host of a URL to IP addresses away from the caller's thread and caches the results
 * per host. resolveAsync posts resolveHost onto the same worker looper that RequestThread uses.
 * resolveHost answers from a fresh cache entry; otherwise it tries the registry's custom resolver
 * when the setting allows, then the default one. It stores any non-empty result through
 * storeAddresses and reports it through HostCallback. A delayed task on a second handler hands
 * back the old cached addresses if the lookup runs too long, and an AtomicBoolean lets only one of
 * the two deliveries reach the callback.
 */
package com.ss.android.socialbase.downloader.network;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.os.Handler;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.network.connection.RequestThread;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.thread.LooperProvider;
import com.ss.android.socialbase.downloader.util.BoundedCache;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HostResolver {

    public static HostResolver getInstance() {
        return HostResolver.InstanceHolder.getInstance();
    }

    public interface HostCallback {

        void onResolved(String url, List<InetAddress> addresses);
    }

    /**
     * Per-host entries, keyed by the host part of the URL; every get and put on it here is done
     * while holding this object's monitor.
     */
    public final BoundedCache<String, HostEntry> hostCache =
            new BoundedCache<String, HostEntry>(4, 16, false);

    public final Handler netHandler =
            new Handler(RequestThread.getLooper());

    /**
     * Runs the timeout fallback on a different looper from netHandler, so it can fire while the
     * worker thread is still blocked in a DNS lookup.
     */
    public final Handler callbackHandler =
            new Handler(LooperProvider.getLooper());

    private HostResolver() {}

    /**
     * Mutable cache slot; storeAddresses overwrites its addresses and timestamp in place rather
     * than replacing the entry.
     */
    public static class HostEntry {

        public List<InetAddress> addresses;
        public long              timestamp;

        private HostEntry() {}
    }

    private void storeAddresses(String host, List<InetAddress> addresses) {
        synchronized (hostCache) {
            HostEntry entry = hostCache.get(host);
            if (entry == null) {
                entry = new HostEntry();
                hostCache.put(host, entry);
            }
            entry.addresses = addresses;
            // The store time is what the TTL check in resolveHost measures an entry's age from.
            entry.timestamp = System.currentTimeMillis();
        }
    }

    private void resolveHost(final String url, final HostCallback callback, long timeout) {
        try {
            final String host = Uri.parse(url).getHost();

            final HostEntry entry;
            synchronized (hostCache) {
                entry = hostCache.get(host);
            }

            if (entry != null) {
                // cache lifetime is configured in minutes
                final int ttl = DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 10);
                // Example: with the default of 10, an entry 300000 ms old is under 10 * 60 * 1000
                // = 600000, so it is returned at once on the worker thread and no timeout is
                // posted.
                if (System.currentTimeMillis() - entry.timestamp < ttl * 60 * 1000) {
                    if (callback != null) {
                        callback.onResolved(url, entry.addresses);
                    }
                    return;
                }
            }

            // delivers the previously cached addresses if the lookup takes too long
            final AtomicBoolean delivered = new AtomicBoolean();
            final Runnable timeoutCallback = new Runnable() {
                public void run() {
                    if (callback != null && delivered.compareAndSet(false, true)) {
                        callback.onResolved(url, entry == null ? null : entry.addresses);
                    }
                }
            };

            // The delay starts when this task runs on the worker, not when resolveAsync was
            // called, so time spent queued behind other work is not counted.
            callbackHandler.postDelayed(timeoutCallback, timeout);

            List<InetAddress> addresses = null;

            // The custom resolver is tried only when this setting is 1, the default; a null
            // resolver, an exception or an empty list all fall through to the default resolver
            // below.
            final int useCustomDns = DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 1);
            if (useCustomDns == 1) {
                final DnsResolver customDns = DownloaderRegistry.getDownloadDns();
                if (customDns != null) {
                    try {
                        addresses = customDns.resolve(host);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            if (addresses == null || addresses.isEmpty()) {
                final DnsResolver systemDns = DownloaderRegistry.getDefaultDns();
                try {
                    // Any failure here, including a null resolver, is caught and logged, and
                    // addresses stays null or empty.
                    addresses = systemDns.resolve(host);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (addresses != null && !addresses.isEmpty()) {
                storeAddresses(host, addresses);
            } else if (entry != null) {
                // lookup failed, fall back to the stale cached addresses
                addresses = entry.addresses;
            }

            // Cancelling first stops a pending timeout from running later; if it has already run,
            // the compareAndSet below fails and this result is dropped.
            callbackHandler.removeCallbacks(timeoutCallback);

            if (callback != null && delivered.compareAndSet(false, true)) {
                callback.onResolved(url, addresses);
            }
        } catch (Throwable t) {
            // Errors such as an unparsable URL are only logged; the callback then hears nothing
            // unless the timeout task had already been posted.
            t.printStackTrace();
        }
    }

    /**
     * Returns at once; lookups run one after another on the worker looper, and the callback may be
     * invoked on that thread or on callbackHandler's.
     */
    public void resolveAsync(final String url, final HostCallback callback, final long timeout) {
        netHandler.post(new Runnable() {
            public void run() {
                resolveHost(url, callback, timeout);
            }
        });
    }

    /**
     * Creating INSTANCE calls RequestThread.getLooper() for netHandler, which also runs
     * RequestThread's static setup and starts its worker thread.
     */
    public static class InstanceHolder {

        public static final HostResolver INSTANCE = new HostResolver();

        public static HostResolver getInstance() { return INSTANCE; }
    }
}
