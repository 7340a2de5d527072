/*
 * Float and int helpers plus one key-path matching step, with a shared scratch point.
 */
package app.ads.core;

import android.graphics.PointF;
import java.util.List;

/** The copy's arithmetic helpers: interpolation, clamping, key-path resolution. */
public class MathUtils {
  /**
   * One mutable instance is shared by every caller, so a value left in it can be overwritten by
   * the next user.
   */
  public static final PointF tempPoint = new PointF();

  /**
   * With a=10, b=20 and t=0.25 the result is 12.5; a t outside 0..1 extrapolates.
   */
  public static float lerpFloat(float a, float b, float t) { return a + t * (b - a); }

  public static float lerp(float a, float b, float t) { return lerpFloat(a, b, t); }

  /**
   * If min exceeds max, the result is always min.
   */
  public static float clampFloat(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }

  public static int clampInt(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }

  public static void resolveContentKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath, Content content) {
    if (keyPath.fullyResolvesTo(content.getName(), depth)) {
      accumulator.add(currentPartialKeyPath.withKey(content.getName()).withDelegate((KeyPathElement) content));
    }
  }
}
