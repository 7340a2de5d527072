/*
 * Gives the factor by which a source image is scaled to reach a requested size, with three fixed
 * strategies. DEFAULT is CENTER_OUTSIDE, and OPTION is a CacheKey whose default is DEFAULT.
 */
package app.ads.core;

/** How a decoded image is scaled to the requested size. */
public abstract class ScaleStrategy {
    public static final ScaleStrategy FIT_CENTER = new ScaleStrategy() {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The smaller ratio keeps the whole image inside the request; for example, source
            // 400x200 and request 100x100 give min(0.25, 0.5) = 0.25, i.e. 100x50. A zero source
            // side gives an infinite ratio.
            return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
        }
    };
    public static final ScaleStrategy CENTER_OUTSIDE = new ScaleStrategy() {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The larger ratio makes the image cover the request; the same example gives 0.5, i.e.
            // 200x100.
            return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
        }
    };
    public static final ScaleStrategy NONE = new ScaleStrategy() {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 1f;
        }
    };
    public static final ScaleStrategy DEFAULT = CENTER_OUTSIDE;
    public static final CacheKey<ScaleStrategy> OPTION = CacheKey.of(StringDecoder.decode(""), DEFAULT);

    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);
}
