/*
 * Holds parallel arrays of gradient stop positions and colors, keeping the given arrays as passed.
 */
package app.ads.core;

public class GradientStops {
   public final int[] colors;
   public final float[] positions;

   public GradientStops(float[] positions, int[] colors) {
      this.positions = positions;
      this.colors = colors;
   }
}
