/*
 * Reads a JSON object into a ChannelSet of four animatable values. The outer object is scanned for
 * the one name in nameOptions. That field's own object is scanned for the four names in
 * propertyOptions. The first two are read as integer factories through parseColor, and the last
 * two as floats through parseScaledFloat. Any other field, at either level, is skipped together
 * with its value, so the reader always ends just past the outer object.
 */
package app.ads.core;

public class TextPropertiesParser {
  public static JsonReader.FieldNameSet nameOptions = JsonReader.FieldNameSet.of(StringDecoder.decode("Zg=="));
  public static JsonReader.FieldNameSet propertyOptions = JsonReader.FieldNameSet.of(StringDecoder.decode("YSw="),
      StringDecoder.decode("dCw="), StringDecoder.decode("dDg="), StringDecoder.decode("cw=="));

  public static ChannelSet parseShapeParams(
      JsonReader reader, LottieComposition composition) {
    ChannelSet shapeParam = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(nameOptions)) {
        case 0:
          reader.beginObject();
          IntegerKeyframeAnimationFactory dist = null;
          IntegerKeyframeAnimationFactory ang = null;
          FloatAnimatableProperty verticalRadius = null;
          FloatAnimatableProperty outerRadius = null;
          while (reader.hasNext()) {
            switch (reader.selectName(propertyOptions)) {
              case 0:
                dist = LossReasonMapper.parseColor(reader, composition);
                break;
              case 1:
                ang = LossReasonMapper.parseColor(reader, composition);
                break;
              case 2:
                verticalRadius = LossReasonMapper.parseScaledFloat(reader, composition);
                break;
              case 3:
                outerRadius = LossReasonMapper.parseScaledFloat(reader, composition);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          // A property missing from the nested object stays null here; if the field appears twice,
          // the last one read wins.
          shapeParam = new ChannelSet(dist, ang, verticalRadius, outerRadius);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Without the field the caller still gets a ChannelSet, with all four values null, so null is
    // never returned.
    if (shapeParam == null) {
      return new ChannelSet(null, null, null, null);
    }
    return shapeParam;
  }
}
