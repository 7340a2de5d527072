package com.sdk.globals.payment.ui.ve.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pay pages' banner view, the view a BannerHolder is bound to.
 */
public class BannerViewPager extends FrameLayout {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
