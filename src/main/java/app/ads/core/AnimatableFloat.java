package app.ads.core;

import java.util.List;

/** An integer-valued animated property (opacities), parsed with RoundedScaleEvaluator. */
public class AnimatableFloat extends BaseAnimatableValue<Integer, Integer> {
  public AnimatableFloat(List<Keyframe<Integer>> keyframes) { super(keyframes); }

  @Override
  public KeyframeAnimation<Integer, Integer> createAnimation() { return new IntKeyframeAnimation(keyframes); }
}
