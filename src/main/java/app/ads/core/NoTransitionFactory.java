/*
 * Holds two shared, stateless instances: a transition and a NoAnimation holder, neither of which
 * adds members of its own.
 */
package app.ads.core;

public class NoTransitionFactory<R> implements ResourceTransition<R> {
    public static final NoTransitionFactory<?> NO_TRANSITION = new NoTransitionFactory<>();
    public static final TypedHolder<?> NO_ANIMATION_FACTORY = new NoAnimation<>();

    public static class NoAnimation<R> implements TypedHolder<R> {
    }
}
