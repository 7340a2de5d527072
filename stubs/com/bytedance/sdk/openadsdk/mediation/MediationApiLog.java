package com.bytedance.sdk.openadsdk.mediation;

// Stand-in for the GroMore API log (com.bytedance.sdk.openadsdk.mediation.MediationApiLog), writing to android.util.Log.
public class MediationApiLog {
    public static void i(String msg) { android.util.Log.i("Mediation", String.valueOf(msg)); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
}
