package com.bytedance.sdk.openadsdk.mediation.bridge;

// Stand-in for the GroMore value-set builder (com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder).
import android.util.SparseArray;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class MediationValueSetBuilder {
    private final SparseArray<Object> values = new SparseArray<>();
    public static MediationValueSetBuilder create() { return new MediationValueSetBuilder(); }
    public MediationValueSetBuilder add(int key, Object value) { values.put(key, value); return this; }
    public ValueSet build() { return new ValueSet(values); }
}
