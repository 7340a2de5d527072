/*
 * Empty class that implements MarkerInterface2 and adds no members.
 */
package app.ads.core;

public final class NoOpListener implements MarkerInterface2 {
}
