/*
 * An empty final class with no declared members or behaviour.
 */
package app.ads.core;

public final class KotlinMarker {
}
