/*
 * Builds and shares OkHttp clients keyed by the class name of the configured logger record, and
 * hands requests to NetworkTask objects bound to that shared record. The constructor creates the
 * logging state first. It builds a client only when the static clients map has no entry for that
 * key, wiring in this instance's DNS lookup, hostname check and three interceptors. Later
 * instances with the same logger class reuse the stored record. Finally the constructor adds the
 * configured host list to the shared DnsCache resolver and queues a preload task on that cache's
 * executor.
 */
package app.ads.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public final class HttpClient {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Shared by every instance and keyed by a class name's hashCode; it is filled in the
     * constructor and read by newRequest.
     */
    public static Map<Integer, BaseRecord> clients;

    static {
        // The decoded value is not kept.
        StringDecoder.decode("");
        clients = new HashMap<>(2);
    }

    /**
     * Lookup order is this instance's dnsCache, then the system resolver, then, if fallbackToLocal
     * is set, the host cache of the shared DnsCache; a host found in none of them raises
     * UnknownHostException.
     */
    public Dns dns = new Dns() {
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            List<InetAddress> result;
            if (dnsCache.containsKey(host)) {
                return dnsCache.get(host);
            }
            try {
                result = Dns.SYSTEM.lookup(host);
            } catch (UnknownHostException e) {
                Logs.log(5, StringDecoder.decode(""), null, StringDecoder.decode(""), new Object[0]);
                // With the fallback off, the system failure is rethrown as a new exception whose
                // message is built from the host.
                if (!fallbackToLocal) {
                    String message = StringBuilderUtils.appendText("", new StringBuilder(), host);
                    throw new UnknownHostException(message);
                }
                if (!dnsStore.hostCache.containsKey(host)) {
                    throw new UnknownHostException(host);
                }
                result = dnsStore.hostCache.get(host);
            }
            return result;
        }
    };
    public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            boolean result;
            // A hostname equal to a trusted host, ignoring case, passes only if the default
            // verifier accepts the session for it; when no entry matches, the result is the
            // default verifier's answer for the hostname itself.
            if (trustedHosts.size() > 0) {
                for (String host : trustedHosts) {
                    result = host.equalsIgnoreCase(hostname) && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    if (result) {
                        return true;
                    }
                }
            }
            result = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            return result;
        }
    };
    public final BufferedLogCallback networkState;
    public final DnsCache dnsStore;
    public final Set<String> trustedHosts = new HashSet<>(5);
    public final Map<String, List<InetAddress>> dnsCache = new HashMap<>(3);
    /**
     * Overwritten in the constructor with the actual logger's class name; newRequest uses its
     * hashCode to find the shared record.
     */
    public String clientClassName = DefaultLogger.class.getName();
    public boolean fallbackToLocal = true;

    /**
     * When no client is stored yet for this logger class, config.okHttpBuilder must be set and the
     * logger must be a DefaultLogger, since it is cast to that type.
     */
    public HttpClient(Config config, DnsCache.Callback2 callback) {
        CallRegistry.getInstance();
        dnsStore = DnsCache.getInstance();
        // networkState has to exist before setLoggingEnabled, which writes its track flag, and
        // before the logging interceptor that wraps it.
        networkState = new BufferedLogCallback(false);
        setLoggingEnabled(false);
        BaseRecord record = config.logger;
        if (record == null) {
            record = new DefaultLogger();
        }
        clientClassName = record.getClass().getName();
        int clientKey = clientClassName.hashCode();
        // If another instance already registered this logger class, nothing below is built, so
        // this instance's dns, hostnameVerifier and config timeouts do not reach the shared
        // client.
        if (!clients.containsKey(clientKey)) {
            HostnameVerifier hostnameVerifier = this.hostnameVerifier;
            Dns securityDns = this.dns;
            DefaultLogger defaultLogger = (DefaultLogger) record;
            RequestLoggingInterceptor logInterceptor = new RequestLoggingInterceptor(networkState);

            RequestLoggingInterceptor.Mode mode;
            mode = RequestLoggingInterceptor.Mode.DEFAULT;
            if (mode == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            logInterceptor.mode = mode;
            // Interceptors run in the order added: request logging, then headers from
            // config.cookies, then retry.
            OkHttpClient client = config.okHttpBuilder
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .hostnameVerifier(hostnameVerifier)
                    .dns(securityDns)
                    .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                    .eventListenerFactory(defaultLogger.eventListenerFactory)
                    .addInterceptor(logInterceptor)
                    .addInterceptor(new HeaderInterceptor(config.cookies))
                    .addInterceptor(new RetryInterceptor())
                    .build();
            defaultLogger.client = client;
            clients.put(clientKey, defaultLogger);
        }
        // Entries of config.headers are appended to the resolver's host names before the preload
        // task is queued.
        List<String> dnsHosts = config.headers;
        dnsStore.resolver.hostNames.addAll(dnsHosts);
        DnsCache cls = dnsStore;
        cls.executor.execute(new PreloadTask(cls, null));
    }

    /**
     * Returns a task bound to the record stored for this instance's logger class; the lookup
     * yields null if nothing was stored under that key.
     */
    public <T> NetworkTask<T> newRequest(RequestTask<T> request, ResultSupplier options) {
        BaseRecord logger = clients.get(clientClassName.hashCode());
        return new NetworkTask<>(request, options, logger);
    }

    public void setLoggingEnabled(boolean enabled) {
        // Tracking turns on when asked or when the default logger accepts level 3 for TAG, so
        // passing false cannot turn it off while that level is loggable.
        boolean debug = enabled || Logs.defaultLogger.isLoggable(3, TAG);
        networkState.track = debug;
    }

    public static final class Config {
        /**
         * Timeouts are in milliseconds: 15 seconds to connect and 30 to read, and the read value
         * also serves as the write timeout.
         */
        public int connectTimeout = 15000;
        public int readTimeout = 30000;
        public boolean debug = false;
        public OkHttpClient.Builder okHttpBuilder;
        public BaseRecord logger;
        public Signer signer;
        public Bounds cookies;
        public List<String> headers = new LinkedList<>();
    }
}
