/*
 * Decoder fixed to Object, so it encodes any value to a file.
 */
package app.ads.core;

public interface Encoder extends Decoder<Object> {
}
