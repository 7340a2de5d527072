/*
 * Holds named ModelInfo constants for the ad stack, each wrapping a name string from
 * StringDecoder.decode, and toString returns that name. PRIMARY, SECONDARY, TERTIARY and current
 * are not new instances; they point at the same objects as CSJ, INFO, KUAISHOU and CSJ, so ==
 * holds between each alias and its target.
 */
package app.ads.core;

/** An ad network or ad kind of the ad stack; mName is the name the server config uses for it. */
public class ModelInfo {
    /**
     * The only state of an instance; toString returns it, so printing a ModelInfo prints this
     * name.
     */
    public final String mName;

    /**
     * equals is not overridden, so two instances built from the same name are still unequal under
     * equals.
     */
    public ModelInfo(String name) {
        this.mName = name;
    }

    /**
     * Each name is computed once, when the class initializes, and the final fields keep it for the
     * life of the class.
     */
    public static final ModelInfo NONE = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo INFO = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo CONFIG = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo AD_SDK = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo CSJ = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo TENCENT = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo KUAISHOU = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo KS = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo SPLASH = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo KUAISHOU_SPLASH = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo TENCENT_INTERSTITIAL = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo KS_INTERSTITIAL = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo REWARD_VIDEO = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo FULL_SCREEN_VIDEO = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo STANDARD = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo STANDARD_COMPAT = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo LITE = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo SPECIAL = new ModelInfo(StringDecoder.decode(""));
    public static final ModelInfo EXTENDED = new ModelInfo(StringDecoder.decode(""));
    /** The networks of the native waterfall, as their loaders (FeedAdLoader, TencentNativeAdEngine, KuaishouFeedAdLoader) report them. */
    public static final ModelInfo PRIMARY = CSJ;
    /**
     * Same object as INFO, not a copy.
     */
    public static final ModelInfo SECONDARY = INFO;
    public static final ModelInfo TERTIARY = KUAISHOU;
    /** The mediation network the splash unit loads through. */
    public static final ModelInfo current = CSJ;

    @Override
    public String toString() {
        return mName;
    }
}
