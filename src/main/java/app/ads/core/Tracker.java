/*
 * Marker interface with no methods; implementers take on no obligations.
 */
package app.ads.core;

public interface Tracker {
}
