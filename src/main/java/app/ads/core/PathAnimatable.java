/*
 * Animatable shape-data value whose animation is a PathKeyframeAnimator built over the same
 * keyframe list, producing Path output.
 */
package app.ads.core;

import android.graphics.Path;

import java.util.List;

public class PathAnimatable extends BaseAnimatableValue<ShapeData, Path> {

    public PathAnimatable(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<ShapeData, Path> createAnimation() {
        return new PathKeyframeAnimator(this.keyframes);
    }
}
