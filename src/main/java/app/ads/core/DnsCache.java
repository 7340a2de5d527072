/*
 * A process-wide singleton holding a host-to-addresses map, a resolver that retries lookups, a
 * file store that serializes address maps, and a thread pool for background work. getInstance
 * creates it lazily under the class lock, so every caller shares these same fields.
 */
package app.ads.core;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Addresses of the upload hosts, looked up ahead (PreloadTask) and kept in a file for when DNS fails. */
public final class DnsCache {
    public static DnsCache instance;

    /**
     * A plain HashMap with no locking of its own, shared by every user of the singleton.
     */
    public final Map<String, List<InetAddress>> hostCache = new HashMap<>();
    public final DnsResolver resolver = new DnsResolver();
    public final DomainFileStore fileStore = new DomainFileStore();
    /**
     * Cached pool: threads are made as needed and reused while idle.
     */
    public final Executor executor = Executors.newCachedThreadPool();

    public static synchronized DnsCache getInstance() {
        if (instance == null) {
            instance = new DnsCache();
        }
        return instance;
    }

    public interface Callback2 {
        void onComplete();
    }

    public static final class DnsResolver {
        public final Set<String> hostNames = new LinkedHashSet<>();
        public int maxRetries = 3;

        /**
         * Tries up to retries times and returns a mutable copy of the first answer. Only
         * UnknownHostException is retried. null means every attempt failed, or that retries was
         * zero or less.
         */
        public List<InetAddress> lookupHost(String host, int retries) {
            for (int i = 0; i < retries; i++) {
                try {
                    return new ArrayList<>(Arrays.asList(InetAddress.getAllByName(host)));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /** The file the looked-up addresses are kept in; none unless a path is set. */
    public static final class DomainFileStore {
        public String filePath;

        /**
         * Synchronized so two saves can't write the file at once. The map is copied, serialized
         * into memory, then written to the file in one call, replacing its contents. I/O errors
         * are printed and dropped.
         */
        public synchronized void save(Map<String, List<InetAddress>> addresses) {
            if (filePath == null) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bytes);
                oos.writeObject(new HashMap<>(addresses));
                oos.close();
                out.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
