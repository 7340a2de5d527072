/*
 * Reads a point from JSON and scales both coordinates. Arrays and objects go to the shared point
 * reader. A bare run of numbers uses the first two as x and y and skips any that follow.
 */
package app.ads.core;

import android.graphics.PointF;

public class PointFParser implements ValueParser {

    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public Object parse(JsonReader jsonReader, float scale) {
        JsonReader.JsonToken token = jsonReader.peek();
        if (token == JsonReader.JsonToken.BEGIN_ARRAY) {
            return ReaderHelper.parsePoint(jsonReader, scale);
        }
        if (token == JsonReader.JsonToken.BEGIN_OBJECT) {
            return ReaderHelper.parsePoint(jsonReader, scale);
        }
        if (token == JsonReader.JsonToken.NUMBER) {
            float x = (float) jsonReader.nextDouble() * scale;
            float y = (float) jsonReader.nextDouble() * scale;
            while (jsonReader.hasNext()) {
                jsonReader.skipValue();
            }
            return new PointF(x, y);
        }
        // Any other token, such as a string or null, throws.
        throw new IllegalArgumentException(StringDecoder.decode("") + token);
    }

}
