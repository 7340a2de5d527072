/*
 * Poolable object that adds an offer method.
 */
package app.ads.core;

public interface Reusable extends Poolable {
    void offer();
}
