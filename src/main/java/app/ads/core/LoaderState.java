/*
 * Holds loader state that callers share by reference: a ready flag, a set of progress listeners
 * and a string-keyed map of cache entries.
 */
package app.ads.core;

import androidx.collection.ArraySet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoaderState {

    public boolean ready = false;

    public final Set<ProgressListener> listeners = new ArraySet<>();

    public final Map<String, AdCacheEntry> cache = new HashMap<>();

    public interface ProgressListener {
        void onProgress(float progress);
    }

}
