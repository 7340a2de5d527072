package app.ads.core;

public class RoundedScaleEvaluator implements ValueParser {

 /**
 * Reads a number and scales it, rounding the result to the nearest integer.
 */
 @Override
 public Object parse(JsonReader reader, float scale) {
 return Math.round(ReaderHelper.readNumber(reader) * scale);
 }

 public static final RoundedScaleEvaluator INSTANCE = new RoundedScaleEvaluator();
}
