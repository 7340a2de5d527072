/*
 * A marker interface with no methods, meaningful only through the types that implement it.
 */
package app.ads.core;

public interface Tagged {
}
