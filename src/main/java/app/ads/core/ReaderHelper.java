/*
 * Static helpers that read floats, points and opaque colours from a streaming JsonReader, with
 * points and parsed values multiplied by a caller-given scale.
 */
package app.ads.core;

import android.graphics.Color;
import android.graphics.PointF;

/** Reads numbers, points and colours from the copy's JsonReader. */
public class ReaderHelper {
  public static final JsonReader.FieldNameSet POINT_NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""));

  /**
   * Accepts a bare number or an array; for an array the first element is returned and the rest are
   * skipped. Any other token throws IllegalArgumentException with the token appended.
   */
  public static float readNumber(JsonReader reader) {
    JsonReader.JsonToken token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      case BEGIN_ARRAY:
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) reader.skipValue();
        reader.endArray();
        return value;
      default:
        throw new IllegalArgumentException(StringDecoder.decode("") + token);
    }
  }

  /**
   * Accepts three layouts: [x, y, ...]; an object whose POINT_NAMES index 0 is x and index 1 is y,
   * where other names are skipped and a missing name stays 0; or two bare numbers inside an array
   * the caller has opened and must close. For example, [10, 20] with scale 2 gives (20, 40).
   */
  public static PointF parsePoint(JsonReader reader, float scale) {
    float x = 0f, y = 0f;
    if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
      x = (float) reader.nextDouble();
      y = (float) reader.nextDouble();
      while (reader.peek() != JsonReader.JsonToken.END_ARRAY) reader.skipValue();
      reader.endArray();
    } else if (reader.peek() == JsonReader.JsonToken.BEGIN_OBJECT) {
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(POINT_NAMES)) {
          case 0: x = readNumber(reader); break;
          case 1: y = readNumber(reader); break;
          default: reader.skipName(); reader.skipValue();
        }
      }
      reader.endObject();
    } else {
      x = (float) reader.nextDouble();
      y = (float) reader.nextDouble();
      while (reader.hasNext()) reader.skipValue();
    }
    return new PointF(x * scale, y * scale);
  }

  /**
   * Components are fractions multiplied by 255 and truncated, so 0.5 becomes 127. Alpha is always
   * 255, and a fourth element is skipped.
   */
  public static int readColor(JsonReader reader) {
    reader.beginArray();
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) reader.skipValue();
    reader.endArray();
    return Color.argb(255, r, g, b);
  }

  /**
   * Same as readNumber, but multiplied by scale and boxed.
   */
  public static Float parseValue(JsonReader reader, float scale) { return readNumber(reader) * scale; }
}
