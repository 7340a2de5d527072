/*
 * Builds a point animation from two float animations, one per axis. It has no keyframes of its
 * own; setProgress drives both to the same progress, copies their values into one shared PointF
 * and notifies listeners.
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.Collections;

public class CombinedPointAnimation extends KeyframeAnimation {
    public final PointF point = new PointF();
    public final KeyframeAnimation<Float, Float> xAnimation;
    public final KeyframeAnimation<Float, Float> yAnimation;

    public CombinedPointAnimation(KeyframeAnimation<Float, Float> xAnimation, KeyframeAnimation<Float, Float> yAnimation) {
        // An empty keyframe list, since every value comes from the two axis animations.
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Run once in the constructor so point holds real coordinates before anyone reads it.
        setProgress(this.progress);
    }

    @Override
    public Object getValue() {
        // The same mutable PointF is returned every time, so callers must copy it before the next
        // setProgress.
        return this.point;
    }

    @Override
    public Object getValueForKeyframe(Keyframe keyframe, float progress) {
        return this.point;
    }

    @Override
    public void setProgress(float progress) {
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        this.point.set(this.xAnimation.getValue().floatValue(), this.yAnimation.getValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            ((AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }
}
