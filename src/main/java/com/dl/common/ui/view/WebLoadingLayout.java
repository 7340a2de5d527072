package com.dl.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The loading overlay of the web page; its inner page may close the activity through WebPageBridge. */
public class WebLoadingLayout extends FrameLayout {
    public final Context context;

    public WebLoadingLayout(Context context) {
        this(context, null);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
