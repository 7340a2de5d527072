package app.ads.core;

import java.util.List;

/** A parsed animated property of the copy: its keyframes and the animation that plays them. */
public interface AnimatableValue<K, A> {
  List<Keyframe<K>> getKeyframes();

  boolean isStatic();

  KeyframeAnimation<K, A> createAnimation();
}
