/*
 * Implements TranscodeFactory for T and R, adding no members of its own.
 */
package app.ads.core;

public class TranscodeBuilder<T, R> implements TranscodeFactory<T, R> {
}
