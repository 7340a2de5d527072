// Stand-in for the Kuaishou SDK's video view of an ad's detail page: animates its height to a new value.
package com.kwad.components.core.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.core.response.model.AdTemplate;

public class DetailVideoView extends FrameLayout {
    public DetailVideoView(Context context) {
        super(context);
    }

    public DetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animator createHeightAnimator(AdTemplate adTemplate, int height, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), height);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        return animator;
    }
}
