/*
 * Declares no members, so implementers gain only a type tag.
 */
package app.ads.core;

public interface EmptyMarker3 {
}
