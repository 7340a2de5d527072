/*
 * Reads one JSON number and returns it times scale: 2.5 with scale 2 yields 5.0. INSTANCE holds no
 * state.
 */
package app.ads.core;

public class ScaleEvaluator implements ValueParser {
    public static final ScaleEvaluator INSTANCE = new ScaleEvaluator();

    @Override
    public Object parse(JsonReader jsonReader, float scale) {
        return ReaderHelper.readNumber(jsonReader) * scale;
    }
}
