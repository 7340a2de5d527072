package com.bytedance.msdk.adapter.ks;

// Stand-in for the GroMore Kuaishou native adapter base (com.bytedance.msdk.adapter.ks.KsNativeLoader).
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;

public class KsNativeLoader extends MediationAdLoaderImpl {
}
