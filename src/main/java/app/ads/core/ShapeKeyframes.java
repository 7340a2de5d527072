package app.ads.core;

import java.util.List;

public class ShapeKeyframes extends AnimatableValueBase<GradientStops, GradientStops> {

    public ShapeKeyframes(List<KeyframeEntry<GradientStops>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseValueAnimation<GradientStops, GradientStops> createAnimation() {
        return new ShapeKeyframeAnimator(keyframes);
    }
}
