/*
 * Reads the fields of one JSON object from a JsonReader into a RectangleShape. Each field name is
 * matched against a five-entry name set, and the code dispatches on the matched index. Fields
 * absent from the input leave null, or false for the hidden flag.
 */
package app.ads.core;

import android.graphics.PointF;

public class ShapeLayerParser {

    /**
     * Order matters: index 0 is the name, 1 the position, 2 the size, 3 the corner radius and 4
     * the hidden flag, matching the switch below.
     */
    public static JsonReader.FieldNameSet keyNames = JsonReader.FieldNameSet.of(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
    );

    public static RectangleShape parseShapeLayer(JsonReader jsonReader, LottieComposition compo) {
        String name = null;
        KeyframeProvider<PointF, PointF> pos = null;
        PointValueAnimation size = null;
        FloatAnimatableProperty cornerRadius = null;
        boolean hidden = false;

        while (jsonReader.hasNext()) {
            int selection = jsonReader.selectName(keyNames);
            switch (selection) {
                case 0:
                    name = jsonReader.nextString();
                    break;
                case 1:
                    pos = PathValueParser.parsePosition(jsonReader, compo);
                    break;
                case 2:
                    size = LossReasonMapper.parsePoint(jsonReader, compo);
                    break;
                case 3:
                    cornerRadius = LossReasonMapper.parseScaledFloat(jsonReader, compo);
                    break;
                case 4:
                    hidden = jsonReader.nextBoolean();
                    break;
                default:
                    // For any other selection the value is skipped, so the reader stays positioned
                    // on the next name.
                    jsonReader.skipValue();
            }
        }

        return new RectangleShape(name, pos, size, cornerRadius, hidden);
    }
}
