/*
 * A map from keys to stacks of values, kept in access order: put and get push and pop within a
 * key's group, and removeLast evicts from the group touched least recently, dropping groups once
 * they are empty.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values grouped by key; the least recently asked-for group loses values first. */
public class GroupedLruMap<K extends Reusable, V> {
    /**
     * accessOrder true: each get or put of a key moves it to the end, so iteration starts at the
     * least recently used group.
     */
    public final LinkedHashMap<K, List<V>> groups = new LinkedHashMap<>(16, 0.75f, true);

    public void put(K key, V value) {
        List<V> values = groups.get(key);
        if (values == null) {
            values = new ArrayList<>();
            groups.put(key, values);
        } else {
            // The map keeps the key stored first, so a matching key passed in later goes back
            // through offer.
            key.offer();
        }
        values.add(value);
    }

    public V get(K key) {
        List<V> values = groups.get(key);
        if (values == null) {
            // A miss still records an empty group, so the key takes its place in the access order
            // for later puts.
            groups.put(key, values = new ArrayList<>());
        } else {
            key.offer();
        }
        // Values come back last in, first out; the result is null when the group is empty.
        return values.isEmpty() ? null : values.remove(values.size() - 1);
    }

    public V removeLast() {
        Iterator<Map.Entry<K, List<V>>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<K, List<V>> entry = it.next();
            List<V> values = entry.getValue();
            if (!values.isEmpty()) {
                V removed = values.remove(values.size() - 1);
                if (values.isEmpty()) {
                    it.remove();
                    entry.getKey().offer();
                }
                return removed;
            }
            // Empty groups met on the way are removed and their stored keys offered, so the walk
            // stops at the first group holding a value, or returns null when there is none.
            it.remove();
            entry.getKey().offer();
        }
        return null;
    }
}
