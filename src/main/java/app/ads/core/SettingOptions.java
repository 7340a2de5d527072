/*
 * Two option keys: an image quality that defaults to ImageQuality.DEFAULT and a boolean flag that
 * defaults to false.
 */
package app.ads.core;

public final class SettingOptions {

    public static final CacheKey<ImageQuality> qualityOption = CacheKey.of(StringDecoder.decode(""), ImageQuality.DEFAULT);

    public static final CacheKey<Boolean> enabledOption = CacheKey.of(StringDecoder.decode(""), false);
}
