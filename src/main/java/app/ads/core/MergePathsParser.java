/*
 * Reads the fields of one JSON object from a JsonReader into a ShapeInfo holding a name, a type
 * and a hidden flag. Names are matched by their index in NAMES. Missing fields keep their
 * defaults: a null name, a null type and not hidden.
 */
package app.ads.core;

/**
 * 从 JsonReader 中解析形状配置数据
 */
public class MergePathsParser {
    /**
     * selectName returns the position in this set, so the order fixes the switch cases: 0 is the
     * name, 1 the type code and 2 the hidden flag.
     */
    public static final JsonReader.FieldNameSet NAMES =
            JsonReader.FieldNameSet.of(
                    StringDecoder.decode("aSI="),
                    StringDecoder.decode("aiI="),
                    StringDecoder.decode("bys=")
            );

    public static ShapeInfo parseShape(JsonReader reader)  {
        String name = null;
        ShapeInfo.ShapeType shapeType = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // Codes 1 to 5 map to DEFAULT and TYPE_B through TYPE_E; any other code, for
                    // example 0 or 9, also gives DEFAULT.
                    switch (reader.nextInt()) {
                        case 1:
                            shapeType = ShapeInfo.ShapeType.DEFAULT;
                            break;
                        case 2:
                            shapeType = ShapeInfo.ShapeType.TYPE_B;
                            break;
                        case 3:
                            shapeType = ShapeInfo.ShapeType.TYPE_C;
                            break;
                        case 4:
                            shapeType = ShapeInfo.ShapeType.TYPE_D;
                            break;
                        case 5:
                            shapeType = ShapeInfo.ShapeType.TYPE_E;
                            break;
                        default:
                            shapeType = ShapeInfo.ShapeType.DEFAULT;
                    }
                    break;
                case 2:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    reader.skipRemaining();
            }
        }
        return new ShapeInfo(name, shapeType, hidden);
    }
}
