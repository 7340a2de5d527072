/*
 * Interface for pooled objects whose two accessors return null unless an implementer overrides
 * them.
 */
package app.ads.core;

public interface Poolable {
    default Releasable getHasher() {
        return null;
    }

    default Releasable getStateVerifier() {
        return null;
    }
}
