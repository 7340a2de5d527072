/*
 * An ImageRequest that can report whether it has been cleared.
 */
package app.ads.core;

public interface LoadRequest extends ImageRequest {
    boolean isCleared();
}
