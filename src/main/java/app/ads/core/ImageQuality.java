/*
 * Bitmap format preference: full ARGB_8888 colour or the smaller RGB_565, with ARGB_8888 as
 * DEFAULT.
 */
package app.ads.core;

public enum ImageQuality {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final ImageQuality DEFAULT = PREFER_ARGB_8888;
}
