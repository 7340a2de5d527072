package com.bytedance.msdk.adapter.ks;

// Stand-in for the GroMore Kuaishou draw adapter base (com.bytedance.msdk.adapter.ks.KsDrawLoader).
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;

public class KsDrawLoader extends MediationAdLoaderImpl {
}
