/*
 * Holds a fixed min, max and step triple plus a changeable interpolator, with a shared DEFAULT of
 * 1000 to 2000 and step 0. The nested Pattern2 carries a fixed three-row integer table.
 */
package app.ads.core;

public class Bounds {
 public static Bounds DEFAULT = new Bounds(1000, 2000, 0);
 public final int min;
 public final int max;
 public final int step;
 public Signer interpolator = Signer.DEFAULT;

 static {
 // instance is built and discarded
 new Bounds(0, 0, Integer.MIN_VALUE);
 }

 public static class Pattern2 {
 public final int[][] rows = {{0, 1, 2, 2, 2}, {0, 1, 2, 3, 3}, {0, 1, 2, 3, 4}};
 }

 public Bounds(int min,int max,int step) {
 this.min = min;
 this.max = max;
 this.step = step;
 }

}
