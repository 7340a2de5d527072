/*
 * Reads a color from JSON as three or four numbers, optionally wrapped in an array, and returns it
 * as an Android ARGB int.
 */
package app.ads.core;

import android.graphics.Color;

public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader reader, float scale) {
        boolean isArray = reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY;
        if (isArray) reader.beginArray();
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        // When no fourth number follows, alpha defaults to 255, which is fully opaque.
        double a = reader.peek() == JsonReader.JsonToken.NUMBER ? reader.nextDouble() : 255;
        if (isArray) reader.endArray();
        // If every channel is at most 1, the values are treated as fractions and scaled, so [1,
        // 0.5, 0] gives 255, 127.5 and 0, and the cast below truncates 127.5 to 127. Alpha is
        // scaled only when it is also at most 1, so the default 255 stays as it is.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
