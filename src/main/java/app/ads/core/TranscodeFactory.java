/*
 * Generic interface over T and R that declares no methods.
 */
package app.ads.core;

public interface TranscodeFactory<T, R> {
}
