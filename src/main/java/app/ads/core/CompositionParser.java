/*
 * Reads one root JSON object into a LottieComposition in a single pass, collecting each section
 * into local variables and copying them onto the composition only after the root object closes. A
 * key's position in ROOT_KEYS picks the branch: 0 and 1 give the pixel size, 2 to 4 the frame
 * range and rate, 5 a version check, 6 the top-level layers, 7 the asset list, 8 fonts, 9
 * character shapes and 10 glyph metrics, and any other key is skipped. LottieLayerParser and
 * ShapeParser receive the same composition, so warnings they add land on the object returned here.
 */
package app.ads.core;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a {@link LottieComposition} from a {@link JsonReader}.
 */
public class CompositionParser {
    /**
     * Keys are matched by position: selectName returns the index of the matched name, and each
     * switch below relies on that order, so reordering entries in any of these sets changes which
     * branch handles which field.
     */
    public static final JsonReader.FieldNameSet ROOT_KEYS = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    public static JsonReader.FieldNameSet LAYER_KEYS = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    public static final JsonReader.FieldNameSet TRANSFORM_KEYS = JsonReader.FieldNameSet.of(StringDecoder.decode(""));
    public static final JsonReader.FieldNameSet TEXT_KEYS = JsonReader.FieldNameSet.of(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

    /**
     * The reader must be at the start of the root object, and the method consumes it through its
     * matching end. Fields absent from the input keep their zero, empty or null starting values,
     * so a file without a size yields empty bounds.
     */
    public static LottieComposition parseComposition(JsonReader reader) {
        // Read once, before parsing, and applied only to the bounds; frame values and layer data
        // are stored unscaled.
        float scale = CanvasLayerUtils.getScale();

        float frameRate = 0f;

        LongSparseArray<Layer> layerMap = new LongSparseArray<>();
        List<Layer> layers = new ArrayList<>();
        int width = 0;
        int height = 0;
        float startFrame = 0f;
        float endFrame = 0f;
        Map<String, List<Layer>> precomps = new HashMap<>();
        Map<String, LottieImageAsset> images = new HashMap<>();
        Map<String, FontSpec> fonts = new HashMap<>();
        List<GlyphMetric> glyphs = new ArrayList<>();
        SparseArrayCompat<Text> shapes = new SparseArrayCompat<>();

        // Created up front so the layer and shape parsers can record warnings on it; its frame,
        // size and collection fields are set from the locals only at the end.
        LottieComposition composition = new LottieComposition();

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(ROOT_KEYS)) {
                case 0:
                    width = reader.nextInt();
                    break;
                case 1:
                    height = reader.nextInt();
                    break;
                case 2:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 3:
                    // The stored end frame sits 0.01 below the value read, so 60 becomes 59.99.
                    endFrame = (float) reader.nextDouble() - 0.01f;
                    break;
                case 4:
                    frameRate = (float) reader.nextDouble();
                    break;
                case 5:
                    String version = reader.nextString();
                    String[] versionSplit = version.split(StringDecoder.decode(""));
                    int major = Integer.parseInt(versionSplit[0]);
                    int minor = Integer.parseInt(versionSplit[1]);
                    int patch = Integer.parseInt(versionSplit[2]);
                    // Adds a warning for versions below 4.4.0: major 4, minor 3, patch 9 warns,
                    // while 4.4.0, 4.10.0 or 5.0.0 pass. The string must split into at least three
                    // numeric parts, otherwise the indexing or parseInt throws and parsing stops.
                    if (!(major >= 4 && (major > 4 || minor >= 4) && (major > 4 || minor > 4 || patch >= 0))) {
                        composition.addWarning(StringDecoder.decode(""));
                    }
                    break;
                case 6:
                    int imageCount = 0;
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each layer goes into both the ordered list, which keeps file order, and
                        // the id map; a later layer with the same id replaces the earlier map
                        // entry, but both stay in the list.
                        Layer layer = LottieLayerParser.parse(reader, composition);
                        if (layer.layerType == Layer.LayerType.IMAGE) {
                            imageCount++;
                        }
                        layers.add(layer);
                        layerMap.put(layer.id, layer);
                        // Once more than four image layers have been seen, the info line is logged
                        // again after every further layer, image or not, with the running count.
                        if (imageCount > 4) {
                            Logger.info(StringDecoder.decode("") + imageCount + StringDecoder.decode(""));
                        }
                    }
                    reader.endArray();
                    break;
                case 7:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Fresh containers for each asset entry, so the layers of one precomp
                        // never carry into the next.
                        List<Layer> precompLayers = new ArrayList<>();
                        LongSparseArray<Layer> precompLayerMap = new LongSparseArray<>();
                        reader.beginObject();
                        String refId = null;
                        int layerWidth = 0;
                        int layerHeight = 0;
                        String imageFileName = null;
                        String relativeFolder = null;
                        while (reader.hasNext()) {
                            int layerKeysName = reader.selectName(LAYER_KEYS);
                            switch (layerKeysName) {
                                case 0:
                                    refId = reader.nextString();
                                    break;
                                case 1:
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        Layer layer = LottieLayerParser.parse(reader, composition);
                                        precompLayerMap.put(layer.id, layer);
                                        precompLayers.add(layer);
                                    }
                                    reader.endArray();
                                    break;
                                case 2:
                                    layerWidth = reader.nextInt();
                                    break;
                                case 3:
                                    layerHeight = reader.nextInt();
                                    break;
                                case 4:
                                    imageFileName = reader.nextString();
                                    break;
                                case 5:
                                    relativeFolder = reader.nextString();
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // An entry that names an image file becomes an image asset keyed by its
                        // id, and any layers it listed are dropped; every other entry becomes a
                        // precomp keyed by refId, which stays null if the entry had no id key.
                        if (imageFileName != null) {
                            LottieImageAsset image =
                                    new LottieImageAsset(layerWidth, layerHeight, refId, imageFileName, relativeFolder);
                            images.put(image.id, image);
                        } else {
                            precomps.put(refId, precompLayers);
                        }
                    }
                    reader.endArray();
                    break;
                case 8:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        // Only the first key in this object is read, as an array of font specs;
                        // other keys are skipped.
                        switch (reader.selectName(TRANSFORM_KEYS)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    FontSpec fontSpec = FontCharacterParser.parse(reader);
                                    // Fonts are keyed by name, so a repeated name keeps the last
                                    // spec read.
                                    fonts.put(fontSpec.name, fontSpec);
                                }
                                reader.endArray();
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 9:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Text text = ShapeParser.parseShape(reader, composition);
                        // Shapes are keyed by the parsed object's hashCode, so two objects with
                        // equal hash codes leave only the later one in the map.
                        shapes.put(text.hashCode(), text);
                    }
                    reader.endArray();
                    break;
                case 10:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String ch = null;
                        float size = 0f;
                        float w = 0f;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            int textKeysName = reader.selectName(TEXT_KEYS);
                            switch (textKeysName) {
                                case 0:
                                    ch = reader.nextString();
                                    break;
                                case 1:
                                    size = (float) reader.nextDouble();
                                    break;
                                case 2:
                                    w = (float) reader.nextDouble();
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // A glyph entry missing some keys is still added, with a null character or
                        // zero size and width.
                        glyphs.add(new GlyphMetric(ch, size, w));
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Bounds are the scaled size truncated to int: width 101 at scale 1.5 gives 151.
        composition.bounds =
                new Rect(0, 0, (int) (width * scale), (int) (height * scale));
        composition.startFrame = startFrame;
        composition.endFrame = endFrame;
        composition.frameRate = frameRate;
        // The same list and map instances built above are handed over, not copies.
        composition.layers = layers;
        composition.layerMap = layerMap;
        composition.precomps = precomps;
        composition.images = images;
        composition.characters = shapes;
        composition.fonts = fonts;
        composition.glyphs = glyphs;
        return composition;
    }
}
