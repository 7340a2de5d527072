/*
 * Final class with no members that implements EmptyMarker2.
 */
package app.ads.core;

public final class DefaultOptions implements EmptyMarker2 {
}
