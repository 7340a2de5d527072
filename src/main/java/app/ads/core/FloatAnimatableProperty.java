/*
 * Holds float keyframes and turns them into a FloatKeyframeAnimation that interpolates between
 * them.
 */
package app.ads.core;

import java.util.List;

/** A float-valued animated property (sizes, rotations, trims). */
public class FloatAnimatableProperty extends BaseAnimatableValue<Float, Float> {
  public FloatAnimatableProperty(List<Keyframe<Float>> keyframes) { super(keyframes); }

  @Override
  public KeyframeAnimation<Float, Float> createAnimation() { return new FloatKeyframeAnimation(keyframes); }
}
