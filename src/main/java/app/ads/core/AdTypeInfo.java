/*
 * Named ad-type and load-state constants, built as ModelInfo instances so they can be passed and
 * compared like network infos.
 */
package app.ads.core;

/** An ad type / load state of the ad stack, told apart like a network (see ModelInfo). */
public class AdTypeInfo extends ModelInfo {
    public AdTypeInfo(String name) {
        super(name);
    }

    /**
     * Each constant is a separate instance, and its name is decoded once when the class loads.
     */
    public static final AdTypeInfo NONE = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo DEFAULT = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo LOADED = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo LOAD_ERROR = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo FULL_SCREEN_VIDEO = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo KS = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo PRIMARY = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo SECONDARY = new AdTypeInfo(StringDecoder.decode(""));
    public static final AdTypeInfo TERTIARY = new AdTypeInfo(StringDecoder.decode(""));
}
