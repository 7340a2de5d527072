/*
 * Exposes two raw Comparable bounds: a start and an end named inclusive.
 */
package app.ads.core;

public interface ClosedRange {
    Comparable getStart();

    Comparable getEndInclusive();
}
