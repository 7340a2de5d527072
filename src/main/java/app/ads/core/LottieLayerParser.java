/*
 * Builds Layer objects from JSON. parse walks one layer object and dispatches each field by its
 * index in LAYER_NAMES, reading nested masks, shapes, text data and effects. It then turns the in
 * and out frames into visibility keyframes. defaultLayer makes an empty pre-comp layer the size of
 * the composition bounds. Parsing also adds warnings and mask and matte counts to the composition
 * it is given.
 */
package app.ads.core;

import com.airbnb.lottie.utils.Utils;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LottieLayerParser {
    /**
     * Each name's position is its case number in parse's switch, from 0 to 22, so reordering
     * changes which field each case reads.
     */
    public static final JsonReader.FieldNameSet LAYER_NAMES = JsonReader.FieldNameSet.of(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""));
    /**
     * Read inside the case 12 object: index 0 fills the text document and index 1 the text
     * properties.
     */
    public static final JsonReader.FieldNameSet MASK_NAMES = JsonReader.FieldNameSet.of(
            StringDecoder.decode(""),
            StringDecoder.decode(""));

    /**
     * Read inside each case 13 effect object: index 0 is collected as an effect name.
     */
    public static final JsonReader.FieldNameSet SHAPE_NAMES = JsonReader.FieldNameSet.of(
            StringDecoder.decode(""));


    /**
     * Needs composition.bounds to be set. The layer has id and parent -1, no shapes, masks or
     * visibility keyframes, a transform of nulls, a timeStretch of 0, and a pre-comp size equal to
     * the bounds.
     */
    public static Layer defaultLayer(LottieComposition composition) {
        Rect bounds = composition.bounds;

        return new Layer(Collections.emptyList(), composition, StringDecoder.decode(""), -1, Layer.LayerType.PRE_COMP, -1, null,
                Collections.emptyList(), new AnimatableTransform(null, null, null, null, null, null, null, null, null), 0, 0, 0, 0,
                0f, bounds.width(), bounds.height(), null, null, Collections.<Keyframe<Float>>emptyList(), Layer.MatteType.NONE, null, false);
    }

    public static Layer parse(JsonReader reader, LottieComposition composition) {
        String layerName = StringDecoder.decode("");
        String refId = null;
        String layerClass = null;
        // Stays null when the type field is absent, and is passed to Layer as null.
        Layer.LayerType layerType = null;
        long layerId = 0;
        // Stays -1 when no parent field is present.
        long parentId = -1;
        float inFrame = 0f;
        float outFrame = 0f;
        int solidWidth = 0;
        int solidHeight = 0;
        int solidColor = 0;
        // A default of 1 leaves the in and out frames unchanged by the divisions after parsing.
        float timeStretch = 1f;
        float startFrame = 0f;
        int preCompWidth = 0;
        int preCompHeight = 0;
        AnimatableValue timeRemap = null;
        AnimatableTransform transform = null;
        ChannelSet channelSet = null;
        Layer.MatteType matteType = Layer.MatteType.NONE;
        boolean isHidden = false;
        SizeAnimator sizeAnimator = null;
        List<Mask> masks = new ArrayList<>();
        List<AnimationLayerFactory> shapes = new ArrayList<>();

        // Each field is matched by its index in LAYER_NAMES, and unknown names are skipped
        // together with their values.
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(LAYER_NAMES)) {
                case 0:
                    layerName = reader.nextString();
                    break;
                case 1:
                    // The id is read as an int and widened to long.
                    layerId = reader.nextInt();
                    break;
                case 2:
                    refId = reader.nextString();
                    break;
                case 3:
                    int layerTypeInt = reader.nextInt();
                    // Codes 0 to 5 map to LayerType by ordinal, for example 4 gives SHAPE, and any
                    // code of 6 or higher gives UNKNOWN.
                    layerType = layerTypeInt < 6 ? Layer.LayerType.values()[layerTypeInt] : Layer.LayerType.UNKNOWN;
                    break;
                case 4:
                    parentId = reader.nextInt();
                    break;
                case 5:
                    // Scaled by Utils.dpScale() and truncated: 101 at scale 1.5 gives 151.5,
                    // stored as 151.
                    solidWidth = (int) (reader.nextInt() * Utils.dpScale());
                    break;
                case 6:
                    solidHeight = (int) (reader.nextInt() * Utils.dpScale());
                    break;
                case 7:
                    // Color.parseColor throws IllegalArgumentException for a color string it does
                    // not recognise.
                    solidColor = Color.parseColor(reader.nextString());
                    break;
                case 8:
                    transform = TransformParser.parse(reader, composition);
                    break;
                case 9:
                    // The matte code is used as a MatteType ordinal, and each matte field adds one
                    // to the composition's mask and matte count.
                    matteType = Layer.MatteType.values()[reader.nextInt()];
                    composition.maskAndMatteCount++;
                    break;
                case 10:
                    // Each object in the array becomes one Mask; missing fields leave a null mode,
                    // opacity and expansion and a false inverted flag.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Mask.MaskMode maskMode = null;
                        PathAnimatable opacity = null;
                        AnimatableFloat expansion = null;
                        boolean inverted = false;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String maskKey = reader.nextName();
                            int keyIndex = -1;
                            // The key's hashCode picks a candidate name and equals confirms it;
                            // any other key leaves keyIndex at -1, and its value is skipped.
                            switch (maskKey.hashCode()) {
                                case 3357091:
                                    if (maskKey.equals(StringDecoder.decode(""))) {
                                        keyIndex = 0;
                                    }
                                    break;
                                case 3588:
                                    if (maskKey.equals(StringDecoder.decode(""))) {
                                        keyIndex = 1;
                                    }
                                    break;
                                case 111:
                                    if (maskKey.equals(StringDecoder.decode(""))) {
                                        keyIndex = 2;
                                    }
                                    break;
                                case 104433:
                                    if (maskKey.equals(StringDecoder.decode(""))) {
                                        keyIndex = 3;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            switch (keyIndex) {
                                case 0:
                                    String maskModeString = reader.nextString();
                                    int modeIndex = -1;
                                    // The mode string uses the same two-step match. Matched index
                                    // 3 also adds a warning, and an unmatched mode is logged and
                                    // treated as ADD.
                                    switch (maskModeString.hashCode()) {
                                        case 97:
                                            if (maskModeString.equals(StringDecoder.decode(""))) {
                                                modeIndex = 0;
                                            }
                                            break;
                                        case 115:
                                            if (maskModeString.equals(StringDecoder.decode(""))) {
                                                modeIndex = 1;
                                            }
                                            break;
                                        case 110:
                                            if (maskModeString.equals(StringDecoder.decode(""))) {
                                                modeIndex = 2;
                                            }
                                            break;
                                        case 105:
                                            if (maskModeString.equals(StringDecoder.decode(""))) {
                                                modeIndex = 3;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (modeIndex) {
                                        case 0:
                                            maskMode = Mask.MaskMode.ADD;
                                            break;
                                        case 1:
                                            maskMode = Mask.MaskMode.SUBTRACT;
                                            break;
                                        case 2:
                                            maskMode = Mask.MaskMode.NONE;
                                            break;
                                        case 3:
                                            composition.addWarning(StringDecoder.decode(""));
                                            maskMode = Mask.MaskMode.INTERSECT;
                                            break;
                                        default:
                                            Logger.info(StringDecoder.decode("") + maskKey + StringDecoder.decode(""));
                                            maskMode = Mask.MaskMode.ADD;
                                    }
                                    break;
                                case 1:
                                    // Opacity keyframes are read through KeyframesParser with
                                    // Utils.dpScale() and StrokeParser's value parser.
                                    opacity = new PathAnimatable(KeyframesParser.parseKeyframes(reader, composition, Utils.dpScale(), StrokeParser.INSTANCE));
                                    break;
                                case 2:
                                    expansion = LossReasonMapper.parseInteger(reader, composition);
                                    break;
                                case 3:
                                    inverted = reader.nextBoolean();
                                    break;
                                default:
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        masks.add(new Mask(maskMode, opacity, expansion, inverted));
                    }
                    // Masks are counted after the whole array is read, so one field with three
                    // masks adds 3.
                    composition.maskAndMatteCount += masks.size();
                    reader.endArray();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // ContentParser may return null for a shape, and such shapes are dropped
                        // instead of added.
                        AnimationLayerFactory shape = ContentParser.parse(reader, composition);
                        if (shape != null) {
                            shapes.add(shape);
                        }
                    }
                    reader.endArray();
                    break;
                case 12:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(MASK_NAMES)) {
                            case 0:
                                // Index 0 wraps the text document keyframes, loaded by
                                // LossReasonMapper.loadList, in a SizeAnimator.
                                sizeAnimator = new SizeAnimator(LossReasonMapper.loadList(reader, composition, TextDocumentParser.INSTANCE));
                                break;
                            case 1:
                                reader.beginArray();
                                // Only the first text-properties entry is parsed: later entries
                                // are skipped, and an empty array leaves channelSet null.
                                if (reader.hasNext()) {
                                    channelSet = TextPropertiesParser.parseShapeParams(reader, composition);
                                }
                                while (reader.hasNext()) {
                                    reader.skipValue();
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
                case 13:
                    reader.beginArray();
                    // Effect names are gathered only for a warning; the effects themselves are not
                    // kept on the Layer.
                    List<String> effectNames = new ArrayList<>();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(SHAPE_NAMES)) {
                                case 0:
                                    effectNames.add(reader.nextString());
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                    }
                    reader.endArray();
                    composition.addWarning(StringDecoder.decode("") + effectNames);
                    break;
                case 14:
                    // This value later divides the in and out frames, so a value of 0 would make
                    // them infinite or NaN.
                    timeStretch = (float) reader.nextDouble();
                    break;
                case 15:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 16:
                    // Pre-comp sizes are scaled by Utils.dpScale() like the solid sizes.
                    preCompWidth = (int) (reader.nextInt() * Utils.dpScale());
                    break;
                case 17:
                    preCompHeight = (int) (reader.nextInt() * Utils.dpScale());
                    break;
                case 18:
                    // In and out frames are kept raw here and divided by timeStretch after the
                    // object ends.
                    inFrame = (float) reader.nextDouble();
                    break;
                case 19:
                    outFrame = (float) reader.nextDouble();
                    break;
                case 20:
                    timeRemap = LossReasonMapper.parseFloat(reader, composition, false);
                    break;
                case 21:
                    layerClass = reader.nextString();
                    break;
                case 22:
                    isHidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Example: in 20, out 100 and stretch 2 give visibility from frame 10 to frame 50.
        inFrame /= timeStretch;
        outFrame = outFrame / timeStretch;

        ArrayList<Keyframe<Float>> inOutKeyframes = new ArrayList<>();

        // A layer that starts after frame 0 first gets a hidden window from 0 to its in frame.
        if (inFrame > 0) {
            Keyframe<Float> preKeyframe = new Keyframe<Float>(composition, 0f, 0f, null, 0f, inFrame);
            inOutKeyframes.add(preKeyframe);
        }

        // An out frame that is 0, negative or NaN falls back to the composition's end frame.
        if (!(outFrame > 0)) {
            outFrame = composition.endFrame;
        }
        // Value 1 marks the layer visible between its in and out frames.
        final Keyframe<Float> inNowKeyframe = new Keyframe<Float>(composition, 1f, 1f, null, inFrame, outFrame);
        inOutKeyframes.add(inNowKeyframe);

        // Value 0 hides the layer from the out frame onwards, with Float.MAX_VALUE as an open end.
        // Example: in 10 and out 50 give 0 over 0 to 10, 1 over 10 to 50, and 0 after 50.
        Keyframe<Float> outFinalKeyframe =
                new Keyframe<Float>(composition, 0f, 0f, null, outFrame, Float.MAX_VALUE);
        inOutKeyframes.add(outFinalKeyframe);

        // Adds a warning when the layer name ends with one decoded suffix or the class equals
        // another decoded string.
        if (layerName.endsWith(StringDecoder.decode("")) || StringDecoder.decode("").equals(layerClass)) {
            composition.addWarning(StringDecoder.decode(""));
        }

        // Transform, layer type, masks and shapes go in as parsed, and the transform and type are
        // null when their fields were absent.
        return new Layer(shapes, composition, layerName, layerId, layerType, parentId, refId, masks, transform,
                solidWidth, solidHeight, solidColor, timeStretch, startFrame, preCompWidth, preCompHeight,
                sizeAnimator, channelSet, inOutKeyframes, matteType, timeRemap, isHidden);
    }
}
