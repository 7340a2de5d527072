/*
 * Adds a pause switch to ScaleTextView's pulsing scale animation.
 */
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dl.jinglei.loud.speaker.ui.view.ScaleTextView;

/** The Me page's pulsing VIP button; setPause(true) stops the pulse. */
public class XScaleTextView extends ScaleTextView {
    public XScaleTextView(Context context) {
        super(context);
    }

    public XScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPause(boolean pause) {
        // The inherited animator may not exist yet, and then the call does nothing.
        if (scaleAnimator == null) {
            return;
        }
        if (pause) {
            // end() stops the animator and sets its end values.
            scaleAnimator.end();
        } else if (!scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }
}
