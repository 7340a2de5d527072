/*
 * Animatable point value whose createAnimation builds a fresh PointKeyframeAnimation over the
 * stored keyframes on each call.
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.List;

public class PointValueAnimation extends BaseAnimatableValue<PointF, PointF> {
    public PointValueAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation(this.keyframes);
    }
}
