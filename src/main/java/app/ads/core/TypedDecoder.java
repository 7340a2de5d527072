/*
 * Decoder marker interface adding no members of its own.
 */
package app.ads.core;

public interface TypedDecoder extends DecoderMarker {
}
