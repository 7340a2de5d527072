/*
 * Holds a single global enabled flag that starts false and can be changed by any code.
 */
package app.ads.core;

public class Settings2 {
    public static boolean enabled = false;
}
