/*
 * Measures the video view to the full space its parent offers, ignoring the video's own aspect
 * ratio, so the video stretches to cover the view.
 */
package com.sdk.globals.payment.ui.ve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/** The pay guide page's background video, stretched over the whole view. */
public class PayVideoView extends VideoView {
    public PayVideoView(Context context) {
        super(context);
    }

    public PayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) gives the spec's size for exact and at-most specs and 0 when
        // unspecified. The video's size is never consulted.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
    }
}
