/*
 * Holds the Resetter callback, which takes any object to reset.
 */
package app.ads.core;

public final class Pools2 {
    public interface Resetter {
        void reset(Object object);
    }
}
