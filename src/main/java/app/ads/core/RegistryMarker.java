/*
 * Interface with no members; implementing it only tags a type.
 */
package app.ads.core;

public interface RegistryMarker {
}
