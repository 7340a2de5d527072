/*
 * Subclass of Preconditions that declares no members of its own.
 */
package app.ads.core;

public class Checks extends Preconditions {
}
