/*
 * Reads a point from JSON, given as two bare numbers or wrapped in an array, and returns it as a
 * ScaleXY converted from percent and multiplied by scale.
 */
package app.ads.core;

public class PointParser implements ValueParser {
   public static final PointParser INSTANCE = new PointParser();

   @Override
   public Object parse(JsonReader reader, float scale) {
      boolean isArray;
      if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
         isArray = true;
      } else {
         isArray = false;
      }

      if (isArray) {
         reader.beginArray();
      }

      float x = (float)reader.nextDouble();
      float y = (float)reader.nextDouble();

      // Values after x and y are skipped so the reader reaches the closing bracket of the array.
      while(reader.hasNext()) {
         reader.skipValue();
      }

      if (isArray) {
         reader.endArray();
      }

      // For example, x = 50 with scale = 2 gives 50 / 100 * 2 = 1.0.
      return new ScaleXY(x / 100.0F * scale, y / 100.0F * scale);
   }
}
