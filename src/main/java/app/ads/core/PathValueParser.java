/*
 * Parses animated points from a JsonReader. parse reads either an array of entries, where objects
 * become curved PathKeyframes and anything else a static point, or a single static point.
 * parsePosition walks an object whose three NAMES fields give a path animation, an x value and a y
 * value. String x or y values are skipped and trigger a single warning. A path animation is
 * returned if one was read, otherwise the separate x and y values are combined. Points are scaled
 * by CanvasLayerUtils.getScale().
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** Reads an animated point: a static point, keyframes along curved paths, or separate x and y values. */
public class PathValueParser {
  /**
   * The order of these names sets the indexes 0, 1 and 2 that selectName returns in the switch of
   * parsePosition.
   */
  public static final JsonReader.FieldNameSet NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""));

  @SuppressWarnings("unchecked")
  public static PointKeyframeProvider parse(JsonReader reader, LottieComposition composition) {
    List<Keyframe<PointF>> keyframes = new ArrayList<>();
    if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        if (reader.peek() == JsonReader.JsonToken.BEGIN_OBJECT) {
          // An object entry is a full keyframe, and wrapping it in PathKeyframe builds the curve
          // between its start and end points.
          keyframes.add(new PathKeyframe(composition,
              KeyframesParser.parseKeyframe(reader, composition, CanvasLayerUtils.getScale(), (ValueParser<PointF>) PointFParser.INSTANCE)));
        } else {
          keyframes.add(new Keyframe<>((PointF) PointFParser.INSTANCE.parse(reader, CanvasLayerUtils.getScale())));
        }
      }
      reader.endArray();
      // Runs only after the whole array is read, so it sees every keyframe in order.
      KeyframesParser.setEndFrames(keyframes);
    } else {
      // A value that is not an array becomes one static keyframe holding a single point.
      keyframes.add(new Keyframe<>(ReaderHelper.parsePoint(reader, CanvasLayerUtils.getScale())));
    }
    return new PointKeyframeProvider(keyframes);
  }

  public static KeyframeProvider<PointF, PointF> parsePosition(JsonReader reader, LottieComposition composition) {
    PointKeyframeProvider pathAnimation = null;
    FloatAnimatableProperty xAnimation = null;
    FloatAnimatableProperty yAnimation = null;
    boolean hasExpressions = false;
    reader.beginObject();
    // The loop stops on END_OBJECT, and unknown names fall through to the default branch, which
    // skips both the name and its value.
    while (reader.peek() != JsonReader.JsonToken.END_OBJECT) {
      switch (reader.selectName(NAMES)) {
        case 0:
          pathAnimation = parse(reader, composition);
          break;
        case 1:
          // A string here is an expression, which is skipped and only marked for the warning
          // below.
          if (reader.peek() == JsonReader.JsonToken.STRING) {
            hasExpressions = true;
            reader.skipValue();
          } else {
            xAnimation = LossReasonMapper.parseScaledFloat(reader, composition);
          }
          break;
        case 2:
          if (reader.peek() == JsonReader.JsonToken.STRING) {
            hasExpressions = true;
            reader.skipValue();
          } else {
            yAnimation = LossReasonMapper.parseScaledFloat(reader, composition);
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Only one warning is added, however many expressions were skipped.
    if (hasExpressions) {
      composition.addWarning(StringDecoder.decode(""));
    }
    // When a path animation is present it takes priority, and any x and y values that were read
    // are dropped.
    if (pathAnimation != null) {
      return pathAnimation;
    }
    // Either property can still be null here if its field was missing or was an expression.
    return new SplitPointAnimatable(xAnimation, yAnimation);
  }
}
