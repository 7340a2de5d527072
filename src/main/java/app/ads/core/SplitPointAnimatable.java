/*
 * Describes a point animated through separate x and y values: it pairs their two animations into
 * one combined animation, reports static only when both values are, and throws on any request for
 * its own keyframe list.
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.List;

public class SplitPointAnimatable implements KeyframeProvider<PointF, PointF> {

    public final AnimatableValue xAnimatable;

    public final AnimatableValue yAnimatable;

    public SplitPointAnimatable(AnimatableValue xAnimatable, AnimatableValue yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public KeyframeAnimation<PointF, PointF> getKeyframeAnimation() {
        return new CombinedPointAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    @Override
    public boolean isStatic() {
        return xAnimatable.isStatic() && yAnimatable.isStatic();
    }
}
