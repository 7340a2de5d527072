/*
 * Joins KeyPathElement and Content into one type without adding members.
 */
package app.ads.core;

public interface KeyPathElementContent extends KeyPathElement, Content {}
