package app.ads.core;

/**
 * The second half of AnimationHolder: works on the same banner style as the primary one.
 */
public class SecondaryKeyframes {
    public final BannerStyle style;

    public SecondaryKeyframes(BannerStyle style) {
        this.style = style;
    }
}
