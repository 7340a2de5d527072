/*
 * Pairs a BannerStyle with a SecondaryKeyframes built around that same instance, and getPrimary
 * creates a new style if the field was nulled.
 */
package app.ads.core;

public class AnimationHolder {
    public BannerStyle primary;
    public SecondaryKeyframes secondary;

    public AnimationHolder() {
        BannerStyle style = primary = new BannerStyle();
        secondary = new SecondaryKeyframes(style);
    }

    public BannerStyle getPrimary() {
        if (primary == null) {
            primary = new BannerStyle();
        }
        return primary;
    }
}
