/*
 * Computes the current float within one keyframe; a registered value callback may override the
 * result before plain linear interpolation is used.
 */
package app.ads.core;

import java.util.List;

/** Plays float keyframes: the value between a keyframe's start and end at the keyframe's progress. */
public class FloatKeyframeAnimation extends SameTypeKeyframeAnimation<Float> {
  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) { super(keyframes); }

  @Override
  public Float getValueForKeyframe(Keyframe<Float> keyframe, float keyframeProgress) {
    // Both ends are required, so a keyframe missing either one throws instead of interpolating.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
    if (valueCallback != null) {
      Float value = valueCallback.updateValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
          keyframe.endValue, keyframeProgress, getLinearProgress(), progress);
      // A null from the callback means no override.
      if (value != null) return value;
    }
    // For example, start 10, end 20 and progress 0.25 give 12.5.
    return MathUtils.lerpFloat(keyframe.startValue, keyframe.endValue, keyframeProgress);
  }
}
