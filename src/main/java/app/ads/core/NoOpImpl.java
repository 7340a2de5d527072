/*
 * Final implementation of Contract that adds no members.
 */
package app.ads.core;

public final class NoOpImpl implements Contract {
}
