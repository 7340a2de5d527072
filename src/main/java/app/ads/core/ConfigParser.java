/*
 * Reads the fields of one JSON object into a ShapeModel. The reader must already be inside the
 * object, because this method neither begins nor ends it. Each name is matched by its position in
 * FIELD_OPTIONS; names it does not know are skipped with their values. Animated values are parsed
 * by LossReasonMapper helpers. Fields that never appear stay null, 0 or false. The array field is
 * split into one standalone property and a list of pattern values, and seeing any pattern value
 * also sets a flag on the composition.
 */
package app.ads.core;

import java.util.ArrayList;

public class ConfigParser {
    /**
     * Holds twelve names, and each name's position is the case label below that handles it, from 0
     * to 11.
     */
    public static JsonReader.FieldNameSet FIELD_OPTIONS = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    /**
     * Names inside the nested object of case 1: position 0 is a count, position 1 is the keyframe
     * list.
     */
    public static final JsonReader.FieldNameSet LAYER_OPTIONS = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""));
    /**
     * Names inside each entry of the case 11 array: position 0 is the entry's kind string,
     * position 1 is its value.
     */
    public static final JsonReader.FieldNameSet INNER_OPTIONS = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""));

    public static ShapeModel parse(JsonReader jsonReader, LottieComposition lottieComposition) {
        ArrayList<FloatAnimatableProperty> list = new ArrayList<>();
        String str = null;
        GradientType shapeFillType = null;
        ShapeKeyframes shapeKeyframes = null;
        AnimatableFloat animatableFloat = null;
        PointValueAnimation pointValueAnimation = null;
        PointValueAnimation pointValueAnimation2 = null;
        FloatAnimatableProperty floatAnimatableProperty = null;
        ShapeStroke.LineCapType layerType = null;
        ShapeStroke.LineJoinType matteType = null;
        float f = 0.0f;
        FloatAnimatableProperty floatAnimatableProperty2 = null;
        boolean z = false;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(FIELD_OPTIONS)) {
                case 0:
                    str = jsonReader.nextString();
                    break;
                case 1:
                    // The count defaults to -1 and is read before the list is built. If the list
                    // comes before the count in the stream, GradientColorParser gets -1.
                    int i = -1;
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        int nameIndex = jsonReader.selectName(LAYER_OPTIONS);
                        if (nameIndex == 0) {
                            i = jsonReader.nextInt();
                        } else if (nameIndex != 1) {
                            jsonReader.skipName();
                            jsonReader.skipValue();
                        } else {
                            shapeKeyframes = new ShapeKeyframes(LossReasonMapper.loadList(jsonReader, lottieComposition, new GradientColorParser(i)));
                        }
                    }
                    jsonReader.endObject();
                    break;
                case 2:
                    animatableFloat = LossReasonMapper.parseInteger(jsonReader, lottieComposition);
                    break;
                case 3:
                    // Only 1 maps to LINEAR; every other integer, 2 or 0 included, maps to RADIAL.
                    shapeFillType = jsonReader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    pointValueAnimation = LossReasonMapper.parsePoint(jsonReader, lottieComposition);
                    break;
                case 5:
                    pointValueAnimation2 = LossReasonMapper.parsePoint(jsonReader, lottieComposition);
                    break;
                case 6:
                    floatAnimatableProperty = LossReasonMapper.parseScaledFloat(jsonReader, lottieComposition);
                    break;
                case 7:
                    // Stored values are 1-based, so 1 selects values()[0], the first constant. The
                    // same holds for the join type below.
                    layerType = ShapeStroke.LineCapType.values()[jsonReader.nextInt() - 1];
                    break;
                case 8:
                    matteType = ShapeStroke.LineJoinType.values()[jsonReader.nextInt() - 1];
                    break;
                case 9:
                    // The JSON double is narrowed to float.
                    f = (float) jsonReader.nextDouble();
                    break;
                case 10:
                    z = jsonReader.nextBoolean();
                    break;
                case 11:
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginObject();
                        String str5 = null;
                        FloatAnimatableProperty floatAnimatableProperty4 = null;
                        while (jsonReader.hasNext()) {
                            int innerIndex = jsonReader.selectName(INNER_OPTIONS);
                            if (innerIndex == 0) {
                                str5 = jsonReader.nextString();
                            } else if (innerIndex != 1) {
                                jsonReader.skipName();
                                jsonReader.skipValue();
                            } else {
                                floatAnimatableProperty4 = LossReasonMapper.parseScaledFloat(jsonReader, lottieComposition);
                            }
                        }
                        jsonReader.endObject();
                        // An entry of the first kind becomes the standalone property, and a later
                        // entry of that kind replaces it. Entries of the other two kinds are
                        // appended in stream order. Entries of any other kind are dropped.
                        if (str5.equals(StringDecoder.decode(""))) {
                            floatAnimatableProperty2 = floatAnimatableProperty4;
                        } else if (str5.equals(StringDecoder.decode("")) || str5.equals(StringDecoder.decode(""))) {
                            lottieComposition.hasDashPattern = true;
                            list.add(floatAnimatableProperty4);
                        }
                    }
                    jsonReader.endArray();
                    // A single entry is repeated so the pattern always has a pair.
                    if (list.size() == 1) {
                        list.add(list.get(0));
                    }
                    break;
                default:
                    // Unknown names are skipped together with their values, so the reader stays
                    // lined up on the next name.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        // The list is empty when the array was missing or held no pattern entries.
        return new ShapeModel(str, shapeFillType, shapeKeyframes, animatableFloat, pointValueAnimation, pointValueAnimation2, floatAnimatableProperty, layerType, matteType, f, list, floatAnimatableProperty2, z);
    }
}
