package app.ads.core;

public class RoundedScaleEvaluator implements ScaledParser {

 /**
 * Reads a number and scales it, rounding the result to the nearest integer.
 */
 @Override
 public Object parse(JsonInput reader, float scale) {
 return Math.round(JsonValues.readNumber(reader) * scale);
 }

 public static final RoundedScaleEvaluator INSTANCE = new RoundedScaleEvaluator();
}
