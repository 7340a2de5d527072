/*
 * Produces ScaleXY values between keyframes: a value callback's result wins when it returns one,
 * otherwise scaleX and scaleY are each interpolated with MathUtils.lerpFloat from
 * keyframeProgress. Results are written into one shared ScaleXY, so a returned value changes on
 * the next call.
 */
package app.ads.core;

import java.util.List;

public class PointAnimator extends SameTypeKeyframeAnimation {

    public final ScaleXY reusablePoint = new ScaleXY();

    public PointAnimator(List keyframes) {
        super(keyframes);

    }

    public Object getValueForKeyframe(Keyframe keyframe, float keyframeProgress) {

        Object startValue = keyframe.startValue;
        Object endValue = keyframe.endValue;

        // Both keyframe ends must be present; a missing one throws IllegalStateException.
        if (startValue == null || endValue == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        ScaleXY startPoint = (ScaleXY) startValue;
        ScaleXY endPoint = (ScaleXY) endValue;

        KeyframeValueHolder<ScaleXY> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            ScaleXY value = valueCallback.updateValue(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    startPoint,
                    endPoint,
                    keyframeProgress,
                    getInterpolatedProgress(),
                    progress);


            // A null from the callback falls through to the interpolation below.
            if (value != null) {
                return value;
            }
        }

        ScaleXY reusablePoint = this.reusablePoint;
        reusablePoint.scaleX = MathUtils.lerpFloat(startPoint.scaleX, endPoint.scaleX, keyframeProgress);
        reusablePoint.scaleY = MathUtils.lerpFloat(startPoint.scaleY, endPoint.scaleY, keyframeProgress);
        return reusablePoint;
    }
}
