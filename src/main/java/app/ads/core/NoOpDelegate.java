/*
 * Implements MarkerInterface and adds no fields or methods of its own.
 */
package app.ads.core;

public final class NoOpDelegate implements MarkerInterface {
}
