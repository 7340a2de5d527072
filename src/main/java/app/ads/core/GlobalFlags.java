/*
 * Holds one process-wide mutable boolean, false until set.
 */
package app.ads.core;

public class GlobalFlags {
   public static boolean enabled;
}
