/*
 * Reads one JSON object into a Text, matching field names by their position in headerSpec and
 * skipping any other field. Index 5 holds a nested object whose itemSpec field is an array of
 * shapes; each is parsed by ContentParser and collected into groups in order. Fields absent from
 * the input keep their defaults: '\0', 0, 0, null and null.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.List;

public class ShapeParser {

    public static final JsonReader.FieldNameSet headerSpec = JsonReader.FieldNameSet.of(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    );
    public static final JsonReader.FieldNameSet itemSpec = JsonReader.FieldNameSet.of(StringDecoder.decode(""));

    public static Text parseShape(
            JsonReader reader, LottieComposition composition) {
        List<ShapeGroup> groups = new ArrayList<>();

        String mn = null;
        String cn = null;
        double d = 0;
        double o = 0;
        char s = '\0';

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(headerSpec)) {
                case 0:
                    // Only the first character of the string is kept, and an empty string makes
                    // charAt throw StringIndexOutOfBoundsException.
                    s = reader.nextString().charAt(0);
                    break;
                case 1:
                    d = reader.nextDouble();
                    break;
                case 2:
                    o = reader.nextDouble();
                    break;
                case 3:
                    mn = reader.nextString();
                    break;
                case 4:
                    cn = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        // Other names inside the nested object are skipped together with their
                        // values.
                        if (reader.selectName(itemSpec) != 0) {
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                // Each parsed element must be a ShapeGroup, or the cast throws
                                // ClassCastException.
                                groups.add((ShapeGroup) ContentParser.parse(reader, composition));
                            }
                            reader.endArray();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new Text(groups, s, d, o, mn, cn);
    }
}
