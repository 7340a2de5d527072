/*
 * Interface with no members; implementing it only adds a type.
 */
package app.ads.core;

public interface ListenerMarker {
}
