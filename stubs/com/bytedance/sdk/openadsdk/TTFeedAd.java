package com.bytedance.sdk.openadsdk;

// Stand-in for a Pangle feed ad (com.bytedance.sdk.openadsdk.TTFeedAd): render reports success with a plain view.
import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    public TTFeedAd(Context context) { super(context); }
}
