package com.bykv.vk.openvk.api.proto;

// Stand-in for the Pangle/GroMore keyed value set (com.bykv.vk.openvk.api.proto.ValueSet), backed by a map.
import android.util.SparseArray;

public class ValueSet {
    protected final SparseArray<Object> values;
    public ValueSet(SparseArray<Object> values) { this.values = values; }
    public <T> T objectValue(int key, Class<T> type) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : null;
    }
    public int intValue(int key) { return intValue(key, 0); }
    public int intValue(int key, int def) { Object v = values.get(key); return v instanceof Number ? ((Number) v).intValue() : def; }
    public long longValue(int key) { Object v = values.get(key); return v instanceof Number ? ((Number) v).longValue() : 0L; }
    public boolean booleanValue(int key) { Object v = values.get(key); return v instanceof Boolean && (Boolean) v; }
    public boolean containsKey(int key) { return values.indexOfKey(key) >= 0; }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.size() == 0; }
}
