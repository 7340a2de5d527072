/*
 * Computes the integer value of a keyframe at a given progress. A value callback, when set, is
 * asked first. Otherwise progress is clamped to 0–1 and interpolateColor blends the start and end
 * values.
 */
package app.ads.core;

import java.util.List;

public class IntegerKeyframeAnimation extends SameTypeKeyframeAnimation {
    public IntegerKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValueForKeyframe(Keyframe keyframe, float progress) {
        return this.computeValue(keyframe, progress);
    }

    public int computeValue(Keyframe<Integer> keyframe, float progress) {
        // Both ends are required; a keyframe missing either one throws.
        if (keyframe.startValue != null && keyframe.endValue != null) {
            int startValue = keyframe.startValue;
            int endValue = keyframe.endValue.intValue();
            KeyframeValueHolder<Integer> valueCallback = this.valueCallback;
            if (valueCallback != null) {
                Integer value = valueCallback.updateValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue, progress, this.getLinearProgress(), this.progress);
                // A null answer from the callback falls through to the default blend.
                if (value != null) {
                    return value;
                }
            }

            progress = MathUtils.clampFloat(progress, 0f, 1f);
            return LossReasonMapper.interpolateColor(progress, startValue, endValue);
        } else {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }
}
