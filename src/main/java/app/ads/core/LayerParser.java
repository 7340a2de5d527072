/*
 * Reads one JSON object, field by field, into a ShapeStroke: each key is matched against NAMES by
 * position, and unknown keys are skipped. The array under the last key holds small objects, each
 * with a type string and a value read through TYPE_NAMES, and each object is routed either into a
 * single property or onto a list. Any list entry also sets hasDashPattern on the composition
 * passed in. parse neither opens nor closes the object, so the caller must have opened it before
 * the call and must close it afterwards.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.List;

public class LayerParser {
    /**
     * Order matters here: selectName returns the position of the matched name, and the switch in
     * parse relies on positions 0 through 8.
     */
    public static JsonReader.FieldNameSet NAMES = JsonReader.FieldNameSet.of(
            StringDecoder.decode("aSI="),
            StringDecoder.decode("ZA=="),
            StringDecoder.decode("cA=="),
            StringDecoder.decode("aA=="),
            StringDecoder.decode("ayw="),
            StringDecoder.decode("ayU="),
            StringDecoder.decode("aiM="),
            StringDecoder.decode("bys="),
            StringDecoder.decode("Yw=="));

    /**
     * Position 0 is an entry's type string and position 1 is its value.
     */
    public static final JsonReader.FieldNameSet TYPE_NAMES = JsonReader.FieldNameSet.of(
            StringDecoder.decode("aQ=="),
            StringDecoder.decode("cQ=="));

    public static ShapeStroke parse(JsonReader reader, LottieComposition composition) {
        String layerName = null;
        FloatAnimatableProperty adRequest3 = null;
        List<FloatAnimatableProperty> masks = new ArrayList<>();
        IntegerKeyframeAnimationFactory timeRemap = null;
        AnimatableFloat offset = null;
        FloatAnimatableProperty timeStretch = null;
        ShapeStroke.LineCapType layerTypeEnum = null;
        ShapeStroke.LineJoinType matteType = null;
        float preCompLayers = 0f;
        boolean isHidden = false;

        while (reader.hasNext()) {
            // Any index outside 0 to 8 falls to the default branch, which discards the value.
            switch (reader.selectName(NAMES)) {
                case 0:
                    layerName = reader.nextString();
                    break;
                case 1:
                    // The value for position 1 is parsed with LossReasonMapper.parseColor and
                    // passed as the fourth argument to the ShapeStroke constructor.
                    timeRemap = LossReasonMapper.parseColor(reader, composition);
                    break;
                case 2:
                    timeStretch = LossReasonMapper.parseScaledFloat(reader, composition);
                    break;
                case 3:
                    offset = LossReasonMapper.parseInteger(reader, composition);
                    break;
                case 4:
                    // The JSON code is 1-based, so 1 selects the first LineCapType constant, while
                    // 0 or a number above the count of constants throws
                    // ArrayIndexOutOfBoundsException.
                    layerTypeEnum = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    // The same 1-based rule applies to LineJoinType.
                    matteType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    // The double is narrowed to a float, and multiplying by 1 leaves the value
                    // unchanged.
                    preCompLayers = (float) reader.nextDouble() * 1;
                    break;
                case 7:
                    isHidden = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // str and animatableFloat are reset for each entry, so a value from one
                        // entry never carries over to the next.
                        String str = null;
                        reader.beginObject();
                        FloatAnimatableProperty animatableFloat = null;
                        while (reader.hasNext()) {
                            switch (reader.selectName(TYPE_NAMES)) {
                                case 0:
                                    str = reader.nextString();
                                    break;
                                case 1:
                                    animatableFloat = LossReasonMapper.parseScaledFloat(reader, composition);
                                    break;
                                default:
                                    // Unmatched keys inside an entry skip both the name and the
                                    // value.
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Map the entry's type key to a target: 0 = single property, 1 or 2 = list entry
                        int hashCode = str.hashCode();
                        int kind;
                        if (hashCode != 100) {
                            if (hashCode != 103) {
                                if (hashCode == 111 && str.equals(StringDecoder.decode("aA=="))) {
                                    kind = 0;
                                } else {
                                    kind = -1;
                                }
                            } else if (str.equals(StringDecoder.decode("YA=="))) {
                                kind = 2;
                            } else {
                                kind = -1;
                            }
                        } else if (str.equals(StringDecoder.decode("Yw=="))) {
                            kind = 1;
                        } else {
                            kind = -1;
                        }
                        // Entries of kind -1 are dropped, and continue moves on to the next
                        // element of the array.
                        switch (kind) {
                            case 0:
                                adRequest3 = animatableFloat;
                                continue;
                            case 1:
                            case 2:
                                // The flag lives on the composition passed in, so it is set for
                                // that whole composition rather than only for this stroke.
                                composition.hasDashPattern = true;
                                masks.add(animatableFloat);
                                continue;
                            default:
                        }
                    }
                    reader.endArray();
                    // A lone list entry is doubled so that the list holds a pair, turning [x] into
                    // [x, x]. An empty list, or one with two or more entries, is left as it is.
                    if (masks.size() == 1) {
                        masks.add(masks.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // Fields missing from the JSON stay null, the float defaults to 0 and the boolean to
        // false, and masks is never null.
        return new ShapeStroke(layerName, adRequest3, masks, timeRemap,
                offset, timeStretch, layerTypeEnum, matteType,
                preCompLayers, isHidden);
    }
}
