package com.qq.e.ads.nativ;

// Stand-in for the GDT native video container (com.qq.e.ads.nativ.MediaView): a plain frame.
import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
