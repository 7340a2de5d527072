package com.bytedance.msdk.adapter.gdt;

// Stand-in for the GroMore GDT native adapter base (com.bytedance.msdk.adapter.gdt.GdtNativeLoader).
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;

public class GdtNativeLoader extends MediationAdLoaderImpl {
}
