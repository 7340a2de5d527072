/*
 * Maps a keyframe's frame span onto the composition's 0 to 1 progress scale, computing start and
 * end progress lazily and caching them in fields where Float.MIN_VALUE means not yet computed.
 * getEndProgress builds on getStartProgress, and containsProgress uses both as a half-open range.
 * A keyframe made from a single value has no composition and so always covers 0 to 1.
 */
package app.ads.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * Keyframe of an animated value, holding its start and end values and its start and end frames.
 */
public class Keyframe<T> {
    @Nullable
    public final LottieComposition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    /**
     * Example: composition start 10, 60 frames long, keyframe start 25 gives (25 − 10) / 60 =
     * 0.25.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }

        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.startFrame)
                    / composition.getDurationFrames();
        }
        return startProgress;
    }

    public Keyframe(@Nullable LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                         @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;

    }

    /**
     * Non animated value.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        // These frame bounds never enter the progress math, because a null composition makes the
        // getters return 0 and 1 directly.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        // With endFrame 40 in the same example, the 15-frame span adds 0.25, so end progress is
        // 0.5; a null endFrame makes the keyframe run to 1.
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float frameDuration = endFrame - startFrame;
                float progressDuration = frameDuration / composition.getDurationFrames();
                endProgress = startProgress + progressDuration;
            }
        }
        return endProgress;
    }

    /**
     * @return Returns true if the progress lies between this keyframe's start and end progress.
     */
    public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
        // The end is excluded, so two keyframes meeting at the same boundary never both contain
        // that progress.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Whether this keyframe is part of a static value (as opposed to part of an animation).
     */
    public boolean isStatic() {
        // An animated keyframe built with a null interpolator also counts as static.
        return interpolator == null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(startValue);
        builder.append(StringDecoder.decode(""));
        builder.append(endValue);
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendFloatText(builder, startFrame, "");
        return builder.append(endFrame).append(StringDecoder.decode("")).append(interpolator).append('}').toString();
    }
}
