/*
 * Holds one instance created eagerly in a public static field that is not final and can be
 * reassigned.
 */
package app.ads.core;

public final class Singleton {

	public static Singleton instance = new Singleton();
}
