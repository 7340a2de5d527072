/*
 * Builds EngineKey values that identify an image request by model, signature, target size,
 * transformation, transcode class and options. Two keys are equal only when all seven parts match,
 * and hashCode folds the same parts in the same order. Only the transformation may be null,
 * because it is compared through BitmapUtils.safeEquals. updateDigest throws, so these keys cannot
 * produce a digest.
 */
package app.ads.core;

import java.security.MessageDigest;

public class EngineKeyFactory {
    public EngineKey buildKey(Object model, Key signature, int width, int height, Transformation<?> transformation,
                              Class<?> transcodeClass, Options options) {
        return new EngineKey(model, signature, width, height, transformation, transcodeClass, options);
    }

    public static final class EngineKey implements Key {
        public final Object model;
        public final Key signature;
        public final int width;
        public final int height;
        public final Transformation<?> transformation;
        public final Class<?> transcodeClass;
        public final Options options;

        public EngineKey(Object model, Key signature, int width, int height, Transformation<?> transformation,
                         Class<?> transcodeClass, Options options) {
            this.model = model;
            this.signature = signature;
            this.width = width;
            this.height = height;
            this.transformation = transformation;
            this.transcodeClass = transcodeClass;
            this.options = options;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof also rejects null, so equals(null) returns false.
            if (!(o instanceof EngineKey)) return false;
            EngineKey other = (EngineKey) o;
            // Every field except transformation is dereferenced directly, so those fields must be
            // non-null for equals and hashCode to work.
            return model.equals(other.model) && signature.equals(other.signature) && width == other.width
                    && height == other.height && BitmapUtils.safeEquals(transformation, other.transformation)
                    && transcodeClass.equals(other.transcodeClass) && options.equals(other.options);
        }

        @Override
        public int hashCode() {
            int h = model.hashCode();
            h = 31 * h + signature.hashCode();
            // Width and height take two 31-multiplier steps in one line. For example, h=1, width=2
            // and height=3 give 31*(31*1+2)+3 = 1026.
            h = 31 * (31 * h + width) + height;
            // A null transformation contributes 0 to the hash, matching the null-tolerant
            // comparison in equals.
            h = 31 * h + (transformation == null ? 0 : transformation.hashCode());
            return 31 * (31 * h + transcodeClass.hashCode()) + options.hashCode();
        }

        @Override
        public void updateDigest(MessageDigest messageDigest) {
            throw new UnsupportedOperationException();
        }
    }
}
