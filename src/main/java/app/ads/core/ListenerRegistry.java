/*
 * A lazily created process-wide singleton holding a mutable list of marker Listener objects. The
 * list itself has no synchronization.
 */
package app.ads.core;

import java.util.ArrayList;

public class ListenerRegistry {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static ListenerRegistry instance;
    public ArrayList<Listener> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public interface Listener {
    }
}
