package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

// Stand-in for the GroMore value helper (com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationValueUtil).
public class MediationValueUtil {
    /** Default answer for a bridge call of the given return type: false for Boolean, 0 for numbers, else null. */
    @SuppressWarnings("unchecked")
    public static <T> T checkClassType(Class<T> type) {
        if (type == Boolean.class) return (T) Boolean.FALSE;
        if (type == Integer.class) return (T) Integer.valueOf(0);
        if (type == Long.class) return (T) Long.valueOf(0L);
        if (type == Double.class) return (T) Double.valueOf(0d);
        return null;
    }
}
