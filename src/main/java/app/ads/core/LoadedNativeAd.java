/*
 * Declares no methods, so implementers only share this type.
 */
package app.ads.core;

public interface LoadedNativeAd {
}
