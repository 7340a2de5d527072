/*
 * Marker interface that adds nothing to Callback3, so implementers supply only Callback3's
 * methods.
 */
package app.ads.core;

public interface ActivityContract extends Callback3 {
}
