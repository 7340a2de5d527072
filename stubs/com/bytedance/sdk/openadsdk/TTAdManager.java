package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle ad manager (com.bytedance.sdk.openadsdk.TTAdManager).
import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }
}
