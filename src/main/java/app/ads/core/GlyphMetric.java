/*
 * Holds one character string with its measured width and height. The constructor takes height
 * before width.
 */
package app.ads.core;

public class GlyphMetric {
    public final String character;
    public final float width;
    public final float height;

    public GlyphMetric(String character, float height, float width) {
        this.character = character;
        this.width = width;
        this.height = height;
    }
}
