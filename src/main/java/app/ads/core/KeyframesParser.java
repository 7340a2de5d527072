/*
 * Turns an animated property's JSON into Keyframe objects. A bare value, or an array that starts
 * with a number, becomes one static keyframe. An array of objects becomes timed keyframes, each
 * read by parseKeyframe. parseKeyframes then runs setEndFrames, which links each keyframe to the
 * next; a keyframe read on its own has no end frame.
 */
package app.ads.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import androidx.core.view.animation.PathInterpolatorCompat;
import java.util.ArrayList;
import java.util.List;

/** Parses an animated property: a static value, or a list of keyframes with their timing and easing. */
public class KeyframesParser {
  /**
   * Only the field at index 0 is read, and any other field of the property object is skipped.
   */
  public static final JsonReader.FieldNameSet NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""));
  /**
   * The order of these names gives the case numbers in parseKeyframe's switch.
   */
  public static final JsonReader.FieldNameSet KEYFRAME_NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
  public static final Interpolator LINEAR = new LinearInterpolator();

  public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser) {
    List<Keyframe<T>> keyframes = new ArrayList<>();
    // A string where a property is expected is not parsed: a warning is added and the returned
    // list stays empty.
    if (reader.peek() == JsonReader.JsonToken.STRING) {
      composition.addWarning(StringDecoder.decode(""));
      return keyframes;
    }
    reader.beginObject();
    while (reader.hasNext()) {
      if (reader.selectName(NAMES) != 0) {
        reader.skipName();
        reader.skipValue();
      } else if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
        reader.beginArray();
        // An array that starts with a number is itself one static value, read from inside the
        // array; any other array holds keyframe objects.
        if (reader.peek() == JsonReader.JsonToken.NUMBER) {
          keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
        } else {
          while (reader.hasNext()) keyframes.add(parseKeyframe(reader, composition, scale, valueParser));
        }
        reader.endArray();
      } else {
        keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
      }
    }
    reader.endObject();
    setEndFrames(keyframes);
    return keyframes;
  }

  public static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser) {
    PointF cp1 = null, cp2 = null, pathCp1 = null, pathCp2 = null;
    float startFrame = 0;
    T startValue = null, endValue = null;
    boolean hold = false;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(KEYFRAME_NAMES)) {
        case 0: startFrame = (float) reader.nextDouble(); break;
        case 1: startValue = valueParser.parse(reader, scale); break;
        case 2: endValue = valueParser.parse(reader, scale); break;
        case 3: cp1 = ReaderHelper.parsePoint(reader, 1f); break;
        case 4: cp2 = ReaderHelper.parsePoint(reader, 1f); break;
        case 5: hold = reader.nextInt() == 1; break;
        case 6: pathCp1 = ReaderHelper.parsePoint(reader, scale); break;
        case 7: pathCp2 = ReaderHelper.parsePoint(reader, scale); break;
        default: reader.skipName(); reader.skipValue();
      }
    }
    reader.endObject();
    // Linear easing is the default, and it stays for hold keyframes or when either easing point is
    // missing.
    Interpolator interpolator = LINEAR;
    if (hold) {
      endValue = startValue;
    } else if (cp1 != null && cp2 != null) {
      // Easing points are read with scale 1 and passed through MathUtils.clampFloat with x bounds
      // -1..1 and y bounds -100..100 before the path interpolator is built.
      interpolator = PathInterpolatorCompat.create(MathUtils.clampFloat(cp1.x, -1f, 1f), MathUtils.clampFloat(cp1.y, -100f, 100f),
          MathUtils.clampFloat(cp2.x, -1f, 1f), MathUtils.clampFloat(cp2.y, -100f, 100f));
    }
    Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /**
   * Example: keyframes at 0 (A), 30 (B) and 60 (C) without end values. The first ends at 30 with
   * end value B, the second ends at 60 with C, and the third, which still has no end value, is
   * removed.
   */
  public static <T> void setEndFrames(List<? extends Keyframe<T>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> next = keyframes.get(i + 1);
      keyframe.endFrame = next.startFrame;
      if (keyframe.endValue == null && next.startValue != null) keyframe.endValue = next.startValue;
    }
    // A list with only one keyframe keeps it, even if it is incomplete.
    if (size > 1 && (keyframes.get(size - 1).startValue == null || keyframes.get(size - 1).endValue == null)) {
      keyframes.remove(size - 1);
    }
  }
}
