/*
 * Declares no members of its own and only exposes Callback3 under another type name.
 */
package app.ads.core;

public interface ResourceHandle extends Callback3 {
}
