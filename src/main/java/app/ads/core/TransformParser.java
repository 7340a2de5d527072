/*
 * Reads a transform from JSON into an AnimatableTransform, giving each known field its own
 * animatable property and skipping unknown fields with their values. Any property that is not
 * present stays null. The transform may be a nested object or loose fields of the enclosing
 * object, and isObject lets one loop handle both.
 */
package app.ads.core;

import android.graphics.PointF;

/** Reads a transform: anchor point, position, scale, rotation, opacity, start and end opacity, skew and skew angle. */
public class TransformParser {
  public static final JsonReader.FieldNameSet NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
      StringDecoder.decode(""));
  public static final JsonReader.FieldNameSet ANIMATABLE_NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""));

  @SuppressWarnings("unchecked")
  public static AnimatableTransform parse(JsonReader reader, LottieComposition composition) {
    PointKeyframeProvider anchorPoint = null;
    KeyframeProvider<PointF, PointF> position = null;
    AnimatableScaleValue scale = null;
    FloatAnimatableProperty rotation = null;
    AnimatableFloat opacity = null;
    FloatAnimatableProperty startOpacity = null;
    FloatAnimatableProperty endOpacity = null;
    FloatAnimatableProperty skew = null;
    FloatAnimatableProperty skewAngle = null;

    // When no object starts here, the loop reads names from the object the caller has already
    // opened, stops at its end, and leaves that object for the caller to close.
    boolean isObject = reader.peek() == JsonReader.JsonToken.BEGIN_OBJECT;
    if (isObject) {
      reader.beginObject();
    }
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          // The anchor field wraps its value in an object of its own, so inside it only the name
          // in ANIMATABLE_NAMES is read and everything else is skipped.
          reader.beginObject();
          while (reader.hasNext()) {
            if (reader.selectName(ANIMATABLE_NAMES) == 0) {
              anchorPoint = PathValueParser.parse(reader, composition);
            } else {
              reader.skipName();
              reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 1:
          position = PathValueParser.parsePosition(reader, composition);
          break;
        case 2:
          // Scale keyframes are read by PointParser cast to a ScaleXY parser; that unchecked cast
          // is what the method's SuppressWarnings covers.
          scale = new AnimatableScaleValue(LossReasonMapper.loadList(reader, composition, (ValueParser<ScaleXY>) PointParser.INSTANCE));
          break;
        case 3:
          // The warning is added before falling through, so each such field adds one warning to
          // the composition.
          composition.addWarning(StringDecoder.decode(""));
          // fall through: a 3D z rotation is read as the rotation
        case 4:
          rotation = LossReasonMapper.parseFloat(reader, composition, false);
          // An empty rotation gets one keyframe built from zeros that ends at
          // composition.endFrame, so the rotation animation never has an empty list.
          if (rotation.keyframes.isEmpty()) {
            rotation.keyframes.add(new Keyframe<>(composition, 0f, 0f, null, 0f, composition.endFrame));
          }
          break;
        case 5:
          opacity = LossReasonMapper.parseInteger(reader, composition);
          break;
        case 6:
          startOpacity = LossReasonMapper.parseFloat(reader, composition, false);
          break;
        case 7:
          endOpacity = LossReasonMapper.parseFloat(reader, composition, false);
          break;
        case 8:
          skew = LossReasonMapper.parseFloat(reader, composition, false);
          break;
        case 9:
          skewAngle = LossReasonMapper.parseFloat(reader, composition, false);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    if (isObject) {
      reader.endObject();
    }
    // The argument order must match the AnimatableTransform constructor, with skew and skew angle
    // last.
    return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity, skew, skewAngle);
  }
}
