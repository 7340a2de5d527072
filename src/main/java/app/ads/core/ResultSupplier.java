/*
 * Produces a KeyProvider on demand, signalling parse failure with ParseFailureException.
 */
package app.ads.core;

public interface ResultSupplier {
    KeyProvider get() throws ParseFailureException;
}
