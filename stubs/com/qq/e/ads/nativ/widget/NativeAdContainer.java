package com.qq.e.ads.nativ.widget;

// Stand-in for the GDT native ad container (com.qq.e.ads.nativ.widget.NativeAdContainer): a plain frame.
import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) { super(context); }
}
