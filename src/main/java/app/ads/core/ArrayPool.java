/*
 * Holds the settings of one image load, set by chained calls that each return the same object.
 * apply merges another settings object into this one, taking only values that differ from their
 * defaults. clone gives a copy whose Options map is its own, while every other field still points
 * to the same objects as the source.
 */
package app.ads.core;

import android.graphics.Bitmap;

/** Request options: signature, transformation, caching and size settings of a load. */
public class ArrayPool implements Cloneable {
    /**
     * EmptySignature.INSTANCE doubles as the unset marker: apply compares by identity and copies a
     * signature only when it is some other object.
     */
    public Key signature = EmptySignature.INSTANCE;
    public Transformation<Bitmap> transformation;
    public boolean isTransformationRequired;
    public SlotPolicy diskCacheStrategy = SlotPolicy.NONE;
    public boolean skipMemoryCache;
    public boolean useAnimationPool;
    public int overrideWidth = Integer.MIN_VALUE;
    public int overrideHeight = Integer.MIN_VALUE;
    public Options options = new Options();

    public ArrayPool withKey(Key signature) {
        this.signature = AdUtils.requireNotNull(signature);
        return this;
    }

    public ArrayPool signature(Key signature) {
        return withKey(signature);
    }

    public ArrayPool transform(Transformation<Bitmap> transformation, boolean isRequired) {
        this.transformation = transformation;
        this.isTransformationRequired = isRequired;
        return this;
    }

    public ArrayPool diskCacheStrategy(SlotPolicy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public ArrayPool skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public ArrayPool useAnimationPool(boolean flag) {
        this.useAnimationPool = flag;
        return this;
    }

    public ArrayPool override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /** Copies the settings that {@code other} changed from their defaults. */
    public ArrayPool apply(ArrayPool other) {
        if (other.signature != EmptySignature.INSTANCE) signature = other.signature;
        if (other.transformation != null) transform(other.transformation, other.isTransformationRequired);
        if (other.diskCacheStrategy != SlotPolicy.NONE) diskCacheStrategy = other.diskCacheStrategy;
        // The flags are ORed, so apply can switch them on but never off: true here and false in
        // other stays true.
        skipMemoryCache |= other.skipMemoryCache;
        useAnimationPool |= other.useAnimationPool;
        // Only the width is checked for the unset marker; the height is copied along with it, even
        // when it is Integer.MIN_VALUE.
        if (other.overrideWidth != Integer.MIN_VALUE) override(other.overrideWidth, other.overrideHeight);
        options.putAll(other.options);
        return this;
    }

    @Override
    public ArrayPool clone() {
        try {
            ArrayPool result = (ArrayPool) super.clone();
            // super.clone() is shallow, so without a new Options the copy and the source would
            // share and change one map.
            result.options = new Options();
            result.options.putAll(options);
            return result;
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable; it is wrapped only to
            // satisfy the checked signature.
            throw new RuntimeException(e);
        }
    }
}
