/*
 * Supplies a string key on demand through its single method.
 */
package app.ads.core;

public interface KeyProvider {
    String getKey();
}
