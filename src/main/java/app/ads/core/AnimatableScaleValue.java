/*
 * A keyframed x/y scale value; each createAnimation call builds a new PointAnimator over the same
 * keyframe list.
 */
package app.ads.core;

import java.util.List;

/** An animated scale (x and y factors). */
public class AnimatableScaleValue extends BaseAnimatableValue<ScaleXY, ScaleXY> {
  public AnimatableScaleValue(List<Keyframe<ScaleXY>> keyframes) { super(keyframes); }

  @Override
  @SuppressWarnings("unchecked")
  public KeyframeAnimation<ScaleXY, ScaleXY> createAnimation() { return new PointAnimator(keyframes); }
}
