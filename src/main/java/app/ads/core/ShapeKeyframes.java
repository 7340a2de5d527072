/*
 * Holds gradient-stop keyframes; each createAnimation call returns a new ShapeKeyframeAnimator
 * with its own reusable buffer.
 */
package app.ads.core;

import java.util.List;

public class ShapeKeyframes extends BaseAnimatableValue<GradientStops, GradientStops> {

    public ShapeKeyframes(List<Keyframe<GradientStops>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<GradientStops, GradientStops> createAnimation() {
        return new ShapeKeyframeAnimator(keyframes);
    }
}
