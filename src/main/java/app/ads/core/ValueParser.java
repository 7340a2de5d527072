/*
 * Parses one value of type V from a JsonReader, given a scale factor.
 */
package app.ads.core;

public interface ValueParser<V> {
  V parse(JsonReader reader, float scale);
}
