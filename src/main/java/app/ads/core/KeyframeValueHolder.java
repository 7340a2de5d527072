/*
 * Value override for a keyframe animation. updateValue stores the start and end values in the
 * shared pair but ignores frames and progress, so it returns whatever value currently holds,
 * possibly null.
 */
package app.ads.core;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class KeyframeValueHolder<T> {

    public final KeyframeValuePair<T> pair = new KeyframeValuePair<>();

    @Nullable
    public T value = null;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public final T updateValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.pair.first = startValue;
        this.pair.second = endValue;
        return this.value;
    }

    /**
     * The constructor's value stays the result until value is reassigned.
     */
    public KeyframeValueHolder(@Nullable T staticValue) {
        this.value = staticValue;
    }
}
