package app.ads.core;

/** An ad type / load state of the ad stack, told apart like a network (see ModelInfo). */
public class AdConfig3 extends ModelInfo {
    public AdConfig3(String name) {
        super(name);
    }

    public static final AdConfig3 NONE = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 DEFAULT = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 LOADED = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 LOAD_ERROR = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 FULL_SCREEN_VIDEO = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 KS = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 PRIMARY = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 SECONDARY = new AdConfig3(StringDecoder.decode(""));
    public static final AdConfig3 TERTIARY = new AdConfig3(StringDecoder.decode(""));
}
