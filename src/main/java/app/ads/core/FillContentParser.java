/*
 * Reads the members of one fill object from the JSON stream and builds a FillContent from them.
 * Each member name is matched against a fixed six-entry name set, and unknown names are skipped
 * along with their values, so extra fields do not break parsing. The method never opens or closes
 * the object itself, so the caller must position the reader inside it and close it afterwards.
 */
package app.ads.core;

import android.graphics.Path;

/**
 * Parses a fill shape into a {@link FillContent}.
 */
public class FillContentParser {
    /**
     * The position of each name in this set is the case number in the switch below, so reordering
     * the names sends values to the wrong fields.
     */
    public static final JsonReader.FieldNameSet fieldNames = ((JsonReader.FieldNameSet) (null)).of(StringDecoder.decode("")
            , StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

    public static FillContent parseJson(JsonReader reader, LottieComposition composition) {
        String name = null;
        IntegerKeyframeAnimationFactory colorAnimation = null;
        AnimatableFloat opacityAnimation = null;
        // Defaults to 1, so a fill with no type field gets the winding rule.
        int fillTypeInt = 1;
        boolean hidden = false;
        boolean fillEnabled = false;

        while (reader.hasNext()) {
            // An index outside 0 to 5 means the name is unknown, and both the name and its value
            // are skipped.
            switch (reader.selectName(fieldNames)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    colorAnimation = LossReasonMapper.parseColor(reader, composition);
                    break;
                case 2:
                    opacityAnimation = LossReasonMapper.parseInteger(reader, composition);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                case 4:
                    fillTypeInt = reader.nextInt();
                    break;
                case 5:
                    fillEnabled = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Only 1 maps to WINDING; any other value, for example 2 or 0, gives EVEN_ODD.
        return new FillContent(name, hidden,
                fillTypeInt == 1
                        ? Path.FillType.WINDING
                        : Path.FillType.EVEN_ODD,
                colorAnimation,
                opacityAnimation,
                fillEnabled);
    }
}
