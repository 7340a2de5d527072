/*
 * Lets an object judge whether another object counts as equivalent to it.
 */
package app.ads.core;

public interface Equivalent {
    boolean isEquivalentTo(Object other);
}
