/*
 * Base for animatable values that hold a keyframe list; a value counts as static when it has no
 * keyframes or a single static keyframe.
 */
package app.ads.core;

import java.util.Collections;
import java.util.List;

/** Holds a property's parsed keyframes; subclasses make the matching keyframe animation. */
public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {
  public final List<Keyframe<V>> keyframes;

  /**
   * A single value becomes an immutable one-keyframe list.
   */
  public BaseAnimatableValue(V value) { this(Collections.singletonList(new Keyframe<>(value))); }

  public BaseAnimatableValue(List<Keyframe<V>> keyframes) { this.keyframes = keyframes; }

  @Override
  public List<Keyframe<V>> getKeyframes() { return keyframes; }

  @Override
  public boolean isStatic() { return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic()); }
}
