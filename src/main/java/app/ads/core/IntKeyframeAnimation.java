/*
 * Interpolates integer keyframes linearly between the start and end values, and lets a value
 * callback override the result when that callback returns non-null.
 */
package app.ads.core;

import java.util.List;

/** Plays integer keyframes (opacities): the rounded value between start and end at the keyframe's progress. */
public class IntKeyframeAnimation extends SameTypeKeyframeAnimation<Integer> {
  public IntKeyframeAnimation(List<Keyframe<Integer>> keyframes) { super(keyframes); }

  @Override
  public Integer getValueForKeyframe(Keyframe<Integer> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      // A keyframe without both values cannot be interpolated, so it throws.
      throw new IllegalStateException(StringDecoder.decode(""));
    }
    if (valueCallback != null) {
      Integer value = valueCallback.updateValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
          keyframe.endValue, keyframeProgress, getLinearProgress(), progress);
      if (value != null) return value;
    }
    // The cast truncates toward zero: from 0 to 100 at progress 0.255 gives 25.5, returned as 25.
    return (int) (keyframe.startValue + keyframeProgress * (keyframe.endValue - keyframe.startValue));
  }

  /**
   * getValue's Integer is unboxed here.
   */
  public int getIntValue() { return getValue(); }
}
