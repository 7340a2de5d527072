/*
 * Reads one font object, filling four fields by their position in NAMES and skipping unknown ones;
 * missing strings stay null and ascent stays 0.
 */
package app.ads.core;

/** Reads one font entry of the composition. */
public class FontCharacterParser {
  public static final JsonReader.FieldNameSet NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

  public static FontSpec parse(JsonReader reader) {
    String family = null;
    String name = null;
    String style = null;
    float ascent = 0;
    // This parser opens and closes the object itself, so the reader must be positioned at the
    // object's opening brace.
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0: family = reader.nextString(); break;
        case 1: name = reader.nextString(); break;
        case 2: style = reader.nextString(); break;
        case 3: ascent = (float) reader.nextDouble(); break;
        default: reader.skipName(); reader.skipValue();
      }
    }
    reader.endObject();
    return new FontSpec(family, name, style, ascent);
  }
}
