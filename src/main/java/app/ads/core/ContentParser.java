/*
 * Parses shape items from a JsonReader: parse reads fields of one object until it finds the type,
 * then hands the same open object to the parser for that type, and parseGroup calls parse for each
 * element of a group's item array. Unknown or missing types yield null, which groups drop.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.List;

/** Reads one shape item of a layer or group: finds its type, then hands the rest of the object to that type's parser. */
public class ContentParser {
  /**
   * Index 0 is the type field and index 1 a field whose value is skipped; parse's loop uses NAMES
   * and parseGroup uses GROUP_NAMES.
   */
  public static final JsonReader.FieldNameSet NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""));
  public static final JsonReader.FieldNameSet GROUP_NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""));

  public static final String GROUP = StringDecoder.decode("");
  public static final String STROKE = StringDecoder.decode("");
  public static final String GRADIENT_STROKE = StringDecoder.decode("");
  public static final String FILL = StringDecoder.decode("");
  public static final String TRANSFORM = StringDecoder.decode("");
  public static final String RECTANGLE = StringDecoder.decode("");
  public static final String TRIM_PATH = StringDecoder.decode("");
  public static final String REPEATER = StringDecoder.decode("");

  public static AnimationLayerFactory parse(JsonReader reader, LottieComposition composition) {
    String type = null;
    reader.beginObject();
    // Fields that come before the type are consumed here and never reach the type's parser.
    while (type == null && reader.hasNext()) {
      int index = reader.selectName(NAMES);
      if (index == 0) {
        type = reader.nextString();
      } else if (index == 1) {
        reader.skipValue();
      } else {
        reader.skipName();
        reader.skipValue();
      }
    }
    // An object with no type field is closed here and yields null.
    if (type == null) {
      reader.endObject();
      return null;
    }
    AnimationLayerFactory model = null;
    if (type.equals(GROUP)) {
      model = parseGroup(reader, composition);
    } else if (type.equals(STROKE)) {
      model = LayerParser.parse(reader, composition);
    } else if (type.equals(GRADIENT_STROKE)) {
      model = ConfigParser.parse(reader, composition);
    } else if (type.equals(FILL)) {
      model = FillContentParser.parseJson(reader, composition);
    } else if (type.equals(TRANSFORM)) {
      model = TransformParser.parse(reader, composition);
    } else if (type.equals(RECTANGLE)) {
      model = ShapeLayerParser.parseShapeLayer(reader, composition);
    } else if (type.equals(TRIM_PATH)) {
      model = RecordDecoder.decode(reader, composition);
    } else if (type.equals(REPEATER)) {
      model = ContentDataParser.parseShape(reader, composition);
    } else {
      // An unknown type is logged and its remaining fields skipped, giving null.
      Logger.info(StringDecoder.decode("") + type);
    }
    // Drains whatever fields the type's parser left unread so endObject closes the right object.
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endObject();
    return model;
  }

  /**
   * Reads the group fields of an object already opened by parse; name stays null and hidden false
   * when absent.
   */
  public static ShapeGroup parseGroup(JsonReader reader, LottieComposition composition) {
    String name = null;
    boolean hidden = false;
    List<AnimationLayerFactory> items = new ArrayList<>();
    while (reader.hasNext()) {
      switch (reader.selectName(GROUP_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          hidden = reader.nextBoolean();
          break;
        case 2:
          reader.beginArray();
          while (reader.hasNext()) {
            // Recurses for nested items; null results are left out.
            AnimationLayerFactory item = parse(reader, composition);
            if (item != null) {
              items.add(item);
            }
          }
          reader.endArray();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    return new ShapeGroup(name, items, hidden);
  }
}
