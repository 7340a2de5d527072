/*
 * Reads one gradient-fill entry from animation JSON into a GradientFillModel. The caller must
 * already be inside the object; the loop reads fields until hasNext is false and leaves endObject
 * to the caller. Fields are matched by their position in SHAPE_KEYS, unknown keys are skipped, and
 * a missing field keeps its default: WINDING fill rule, not hidden, every other value null.
 */
package app.ads.core;

import android.graphics.Path;

public class ShapeFillParser {

    /**
     * Order matters: selectName returns the index that the switch cases 0 to 7 rely on.
     */
    public static final JsonReader.FieldNameSet SHAPE_KEYS = JsonReader.FieldNameSet
            .of(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));

    /**
     * Index 0 gives the color count, index 1 the color keyframes.
     */
    public static final JsonReader.FieldNameSet FILL_KEYS = JsonReader.FieldNameSet.of(StringDecoder.decode(""),
            StringDecoder.decode(""));

    public static GradientFillModel parseShapeFill(JsonReader reader,
                                    LottieComposition composition) {
        String color = null;
        GradientType o = null;
        Path.FillType mFillType = Path.FillType.WINDING;
        AnimatableFloat r = null;
        PointValueAnimation endPoint = null;
        ShapeKeyframes shapeFill = null;
        PointValueAnimation secondPoint = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(SHAPE_KEYS)) {
                case 0:
                    color = reader.nextString();
                    break;
                case 1:
                    // -1 marks a count not yet read.
                    int count = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(FILL_KEYS)) {
                            case 0:
                                count = reader.nextInt();
                                break;
                            case 1:
                                // The count is captured when GradientColorParser is built, so it
                                // must precede the keyframes in the JSON; if the keyframes come
                                // first the parser receives -1.
                                shapeFill = new ShapeKeyframes(LossReasonMapper.loadList(reader, composition,
                                        new GradientColorParser(count)));
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    r = LossReasonMapper.parseInteger(reader, composition);
                    break;
                case 3:
                    // Value 1 selects LINEAR; any other integer, e.g. 2, selects RADIAL.
                    o = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    endPoint = LossReasonMapper.parsePoint(reader, composition);
                    break;
                case 5:
                    secondPoint = LossReasonMapper.parsePoint(reader, composition);
                    break;
                case 6:
                    // Value 1 selects WINDING, any other value EVEN_ODD; when the key is absent
                    // WINDING remains.
                    mFillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // The two nulls fill model slots this parser never reads.
        return new GradientFillModel(color, o, mFillType, shapeFill, r, endPoint, secondPoint, null, null,
                hidden);
    }
}
