/*
 * Keeps one ReentrantLock per key, made on the first acquire and removed when its last holder
 * releases. Each acquire must be paired with a release of the same key on the same thread.
 */
package app.ads.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** One lock per disk-cache key, kept while someone holds or waits for it. */
public final class KeyLocker {
    public final Map<String, Entry> locks = new HashMap<>();

    public void acquire(String key) {
        Entry entry;
        synchronized (this) {
            entry = locks.get(key);
            if (entry == null) locks.put(key, entry = new Entry());
            entry.holders++;
        }
        // Counting happens under the monitor but locking happens outside it, so a thread waiting
        // on one key does not hold up other keys.
        entry.lock.lock();
    }

    public void release(String key) {
        Entry entry;
        synchronized (this) {
            entry = locks.get(key);
            if (--entry.holders == 0) locks.remove(key);
        }
        entry.lock.unlock();
    }

    public static final class Entry {
        public final ReentrantLock lock = new ReentrantLock();
        public int holders;
    }
}
