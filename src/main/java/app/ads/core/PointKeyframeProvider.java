/*
 * Supplies a list of PointF keyframes and picks an animation type for it: the first keyframe
 * decides between PointKeyframeAnimation and PathKeyframeEvaluator.
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeProvider implements KeyframeProvider<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframeList;

    public PointKeyframeProvider(List<Keyframe<PointF>> list) {
        keyframeList = list;
    }

    @Override
    public KeyframeAnimation<PointF, PointF> getKeyframeAnimation() {
        // Only the first keyframe is checked, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if (keyframeList.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframeList);
        }
        return new PathKeyframeEvaluator(keyframeList);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframeList;
    }

    @Override
    public boolean isStatic() {
        // True only for exactly one static keyframe; for example, two static keyframes give false
        // here, yet still take the PointKeyframeAnimation branch above.
        return keyframeList.size() == 1 && keyframeList.get(0).isStatic();
    }
}
