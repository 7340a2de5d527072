package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle dislike dialog interface (com.bytedance.sdk.openadsdk.TTAdDislike).
public interface TTAdDislike {
    interface DislikeInteractionCallback { void onShow(); void onSelected(int position, String value, boolean enforce); void onCancel(); }
}
