/*
 * Parses one JSON object into a PathTrim. It walks the fields and matches each name by index
 * against six decoded names. It reads three animated float values, a name, an integer mode and a
 * hidden flag, and skips any other field. Fields that never appear stay null, or false for hidden,
 * when the PathTrim is built.
 */
package app.ads.core;

public class RecordDecoder {
    /**
     * The order of these six names fixes the case numbers in decode: 0 to 2 are animated values, 3
     * the name, 4 the mode, 5 the hidden flag.
     */
    public static JsonReader.JsonNames fieldKeys = JsonReader.JsonNames.of(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

    /**
     * 解码
     */
    public static PathTrim decode(JsonReader reader, LottieComposition composition) {
        String name = null;
        PathTrim.Mode mode = null;
        AnimatableValue start = null;
        AnimatableValue endValue = null;
        AnimatableValue offset = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            // Any result outside 0 to 5 falls to default, which skips the value so the reader
            // stays positioned on the next field.
            switch (reader.selectName(fieldKeys)) {
                case 0:
                    start = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 1:
                    endValue = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 2:
                    offset = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 3:
                    name = reader.nextString();
                    break;
                case 4:
                    // The raw integer is mapped to a mode through PathTrim.Mode.fromValue.
                    mode = PathTrim.Mode.fromValue(reader.nextInt());
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new PathTrim(name, mode, start, endValue, offset, hidden);
    }
}
