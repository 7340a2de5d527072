/*
 * Stores integer keyframes and creates a new IntegerKeyframeAnimation over that same list each
 * time an animation is requested.
 */
package app.ads.core;

import java.util.List;

public class IntegerKeyframeAnimationFactory extends BaseAnimatableValue<Integer, Integer> {
    public IntegerKeyframeAnimationFactory(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(this.keyframes);
    }
}
