/*
 * Reads the fields of the current JSON object into a ShapeSpec. The caller must already be inside
 * the object, and the method stops when hasNext turns false without consuming the object's end.
 * Float properties go through LossReasonMapper.parseFloat or parseScaledFloat, and boxPosition
 * goes through PathValueParser.parsePosition.
 */
package app.ads.core;

import android.graphics.PointF;

public class TextBoxParser {

    /**
     * Position in this set is the switch index, so reordering the names changes which field each
     * value is read into.
     */
    public static final JsonReader.FieldNameSet FIELD_NAMES =
            JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));

    public static ShapeSpec parseDocument(
            JsonReader reader, LottieComposition composition) {

        // Fields that never appear stay null, or false for the flag, and reach ShapeSpec
        // unchanged.
        String text = null;
        ShapeSpec.Type justification = null;
        FloatAnimatableProperty fontSize = null;
        KeyframeProvider<PointF, PointF> boxPosition = null;

        FloatAnimatableProperty tracking = null;
        FloatAnimatableProperty strokeWidth = null;
        FloatAnimatableProperty fillColor = null;
        FloatAnimatableProperty strokeColor = null;
        FloatAnimatableProperty lineSpacing = null;

        boolean strokeOverFill = false;

        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1: {
                    int typeValue = reader.nextInt();
                    // Reset first, so an integer that matches no Type.value leaves justification
                    // null instead of throwing. Example: code 7 with no Type whose value is 7
                    // gives null, even if an earlier key had matched.
                    justification = null;
                    for (ShapeSpec.Type candidate : ShapeSpec.Type.values()) {
                        if (candidate.value == typeValue) {
                            justification = candidate;
                            break;
                        }
                    }
                    break;
                }
                case 2:
                    fontSize = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 3:
                    boxPosition = PathValueParser.parsePosition(reader, composition);
                    break;
                case 4:
                    tracking = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 5:
                    fillColor = LossReasonMapper.parseScaledFloat(reader, composition);
                    break;
                case 6:
                    strokeWidth = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 7:
                    strokeColor = LossReasonMapper.parseScaledFloat(reader, composition);
                    break;
                case 8:
                    lineSpacing = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 9:
                    strokeOverFill = reader.nextBoolean();
                    break;
                default:
                    // Unknown names are skipped along with their values.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }

        // Argument order differs from read order: strokeColor comes before fillColor, and
        // lineSpacing before strokeWidth. Matching the read order would move values into other
        // constructor slots.
        return new ShapeSpec(text, justification, fontSize, boxPosition,
                tracking, strokeColor, fillColor, lineSpacing, strokeWidth, strokeOverFill);
    }
}
