/*
 * Interpolates a point along a keyframe, letting a value callback supply the result whenever it
 * returns non-null.
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends SameTypeKeyframeAnimation<PointF> {
    /**
     * Returned by each interpolation and overwritten by the next, so callers must copy it to keep
     * a value.
     */
    public final PointF reusablePoint = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValueForKeyframe(Keyframe<PointF> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        PointF start = keyframe.startValue;
        PointF end = keyframe.endValue;
        if (valueCallback != null) {
            PointF value = valueCallback.updateValue(keyframe.startFrame, keyframe.endFrame, start, end,
                    progress, getLinearProgress(), this.progress);
            if (value != null) {
                return value;
            }
        }
        // y is linear: a start y of 10, an end y of 30 and progress 0.25 give 15.
        reusablePoint.set(StringBuilderUtils.mapRange(end.x, start.x, progress, start.x),
                start.y + (progress * (end.y - start.y)));
        return reusablePoint;
    }
}
