package app.ads.core;

// Stand-in for the Pangle bridge argument builder the SDK bundles (keyed values for a com.bykv Bridge call).
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class BridgeArgs {
    public static final Bridge EMPTY = new Bridge() {
        @Override public ValueSet values() { return new ValueSet(new SparseArray<>()); }
        @Override public <T> T call(int code, ValueSet valueSet, Class<T> type) { return null; }
    };
    public final SparseArray<Object> values;

    private BridgeArgs(int capacity) { values = new SparseArray<>(capacity); }
    public static BridgeArgs create(int capacity) { return new BridgeArgs(capacity); }
    public ValueSet build() { return new ValueSet(values); }
}
