/*
 * Deprecated interface with no members of its own that joins LegacyRegistrar and
 * ComponentRegistrar into one type.
 */
package app.ads.core;

@Deprecated
public interface LegacyOptions extends LegacyRegistrar, ComponentRegistrar {
}
