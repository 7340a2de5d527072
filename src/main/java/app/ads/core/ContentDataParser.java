/*
 * Reads one repeater shape from a Lottie JSON stream into a ShapeRepeater. parseShape walks the
 * current object's fields, matches each name by index against the five entries of FIELD_NAMES, and
 * fills a name, two animated float values, a transform and a reverse flag. Unknown fields are
 * skipped.
 */
package app.ads.core;

/**
 * 内容数据解析器。
 */
public class ContentDataParser {

    /**
     * The order of these names fixes the case numbers in parseShape; reordering them changes which
     * value each field fills.
     */
    public static JsonReader.FieldNameSet FIELD_NAMES =
            JsonReader.FieldNameSet.of(
                    ObfuscatedStrings.decode("aSI="), ObfuscatedStrings.decode("ZA=="), ObfuscatedStrings.decode("aA=="),
                    ObfuscatedStrings.decode("cz0="), ObfuscatedStrings.decode("bys="));

    public static ShapeRepeater parseShape(
            JsonReader reader, LottieComposition composition) {
        String name = null;
        FloatAnimatableProperty startEndAnimatablePropertyPair = null;
        FloatAnimatableProperty startEndAnimatablePropertyPair2 = null;
        AnimatableTransform animatableTransform = null;
        boolean isReversed = false;

        // The caller opens and closes the object; this loop only reads until no field is left, and
        // fields absent from the JSON stay null, or false for isReversed.
        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    startEndAnimatablePropertyPair = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 2:
                    startEndAnimatablePropertyPair2 = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 3:
                    animatableTransform = TransformParser.parse(reader, composition);
                    break;
                case 4:
                    isReversed = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapeRepeater(
                name, startEndAnimatablePropertyPair, startEndAnimatablePropertyPair2, animatableTransform, isReversed);
    }

}
