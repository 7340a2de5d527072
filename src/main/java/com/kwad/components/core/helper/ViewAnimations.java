/*
 * Builds Android animators for a view: a single property animator, a chained shake, a height
 * animator, an int translationY animator and an alpha fade that also switches visibility. None of
 * them start the animation; callers start or combine what is returned. Height changes go through
 * setViewHeight, which rewrites the view's layout params.
 */
package com.kwad.components.core.helper;

import app.ads.core.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

public final class ViewAnimations {
    /**
     * Returns null for a null target. Otherwise it gives a 300 ms animator on an ease-out cubic
     * curve (0, 0, 0.58, 1).
     */
    public static Animator createFloatAnimator(View target, @Nullable Interpolator interpolator, float fromY, float toY) {
        if (target == null) return null;

        Interpolator defaultInterpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                target,
                StringDecoder.decode(""),
                fromY, toY
        );

        animator.setDuration(300L);
        animator.setInterpolator(defaultInterpolator);
        return animator;
    }

    /**
     * Total length is 300 + 8 × duration ms. Example: duration 100 gives 300+100+200+200+200+100 =
     * 1100 ms. The property goes 0 → a → −a → a → −a → 0. The interpolator, or the default curve
     * when null, is set only on the two right-to-left swings.
     */
    public static Animator createShakeAnimator(View target, @Nullable Interpolator interpolator,
                                               long duration, float amplitude) {
        AnimatorSet animatorSet = new AnimatorSet();

        if (interpolator == null) {
            interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1.0f);
        }

        ObjectAnimator scaleUp = ObjectAnimator.ofFloat(
                target,
                StringDecoder.decode(""),
                1.0f, 1.0f
        );
        // This 300 ms first step holds the value at 1.0 before the shake starts.
        scaleUp.setDuration(300L);

        ObjectAnimator moveRight = ObjectAnimator.ofFloat(
                target,
                StringDecoder.decode(""),
                0.0f, amplitude
        ).setDuration(duration);

        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(
                target,
                StringDecoder.decode(""),
                amplitude, -amplitude
        ).setDuration(duration * 2);
        moveLeft.setInterpolator(interpolator);

        ObjectAnimator moveRightAfterLeft = ObjectAnimator.ofFloat(
                target,
                StringDecoder.decode(""),
                -amplitude, amplitude
        ).setDuration(duration * 2);

        ObjectAnimator moveLeftAfterRight = ObjectAnimator.ofFloat(
                target,
                StringDecoder.decode(""),
                amplitude, -amplitude
        ).setDuration(duration * 2);
        moveLeftAfterRight.setInterpolator(interpolator);

        // Ends at 0, so the view comes to rest where it began.
        ObjectAnimator moveBack = ObjectAnimator.ofFloat(
                target,
                StringDecoder.decode(""),
                -amplitude, 0.0f
        ).setDuration(duration);

        // 按顺序播放所有动画
        animatorSet.playSequentially(
                scaleUp,
                moveRight,
                moveLeft,
                moveRightAfterLeft,
                moveLeftAfterRight,
                moveBack
        );

        return animatorSet;
    }

    public static ValueAnimator createHeightAnimator(View target, int startHeight, int endHeight) {
        // The start height is applied at once, before the animator is even started.
        setViewHeight(target, startHeight);

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                setHeightValue(target, (Integer) animation.getAnimatedValue());
            }
        });

        // Both cancel and end force endHeight, so a cancelled resize jumps to its final size.
        // Example: 0 → 200 cancelled midway ends at 200.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                setHeightValue(target, endHeight);
            }
            @Override
            public final void onAnimationEnd(Animator animator) {
                setHeightValue(target, endHeight);
            }
        });
        return animator;
    }

    public static ValueAnimator createTranslationYAnimator(View target, int startY, int endY) {
        // ofInt here is the inherited ValueAnimator.ofInt, so the animator has no target. With no
        // duration set, it runs for the ValueAnimator default of 300 ms.
        ValueAnimator animator = ObjectAnimator.ofInt(startY, endY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                target.setTranslationY(value);
            }
        });
        return animator;
    }

    public static ValueAnimator createFadeAnimator(View target, boolean fadeIn) {
        ValueAnimator animator = ValueAnimator.ofFloat(
                fadeIn ? 0.0f : 1.0f,
                fadeIn ? 1.0f : 0.0f
        );

        animator.setInterpolator(PathInterpolatorCompat.create(0.45f, 0.0f, 0.6f, 1.0f));
        animator.setDuration(300L);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                target.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // On fade-in, alpha is set to 0 before the view becomes visible, so it does not
                // flash at full opacity before the first frame.
                if (fadeIn) {
                    target.setAlpha(0.0f);
                    target.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs after a cancel, so a cancelled fade-out still hides the
                // view with GONE.
                if (!fadeIn) {
                    target.setAlpha(0.0f);
                    target.setVisibility(View.GONE);
                }
            }
        });

        return animator;
    }

    public static void setViewHeight(View target, int height) {
        // getLayoutParams must be non-null here. Setting the params again makes the view request a
        // new layout.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = height;
        target.setLayoutParams(params);
    }

    public static void setHeightValue(View target, int height) {
        setViewHeight(target, height);
    }
}
