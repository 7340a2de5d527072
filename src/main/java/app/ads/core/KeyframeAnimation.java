/*
 * Tracks a progress value through a list of keyframes and produces the value for that progress,
 * leaving the per-type calculation to subclasses through getValueForKeyframe. The constructor
 * picks one of three KeyframesState strategies by list size, and later lookups of the current
 * keyframe and the overall bounds go through that state. setProgress clamps and stores progress,
 * lets the state move to the matching keyframe and notifies listeners. getValue then turns
 * progress into interpolated progress within the current keyframe and returns the cached value
 * when the state reports that neither keyframe nor progress changed.
 */
package app.ads.core;

import androidx.annotation.FloatRange;
import com.airbnb.lottie.L;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeAnimation<K, A> {
    /**
     * Called in list order by notifyListeners whenever setProgress sees the state report a change.
     */
    public final List<AnimationListener> listeners = new ArrayList<>(1);
    @SuppressWarnings("WeakerAccess")
    public final KeyframesState<K> keyframes;

    /**
     * When true, getLinearProgress returns 0 before any keyframe lookup.
     */
    public boolean discrete = false;

    public float progress = 0f;

    @Nullable
    public A cachedValue = null;
    /**
     * -1 means not read yet. Both bounds are fetched from the state on first use and kept
     * afterwards.
     */
    public float cachedStartProgress = -1f;
    public float cachedEndProgress = -1f;

    @Nullable
    public KeyframeValueHolder<A> valueCallback;

    /**
     * The multi-keyframe state keeps this list object and reads its first and last entries as the
     * overall start and end. The list is therefore expected in progress order and should not
     * change afterwards.
     */
    public KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = wrap(keyframes);
    }

    /**
     * Takes a list of keyframes and returns the most appropriate implementation of {@link KeyframesState}
     * for it.
     */
    private KeyframesState<K> wrap(final List<? extends Keyframe<K>> keyframes) {
        // With an empty list, setProgress does nothing. Keyframe lookups, and therefore getValue,
        // throw IllegalStateException.
        if (keyframes.isEmpty()) {
            return new EmptyKeyframeState<>();
        }
        if (keyframes.size() == 1) {
            return new SingleKeyframeState<>(keyframes);
        }
        return new MultiKeyframeState<>(keyframes);
    }

    /**
     * Sets the current progress position of the animation.
     */
    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        if (keyframes.isEmpty()) {
            return;
        }
        // Clamps to the keyframe range. With start 0.2 and end 0.8, 0.1 becomes 0.2 and 0.9
        // becomes 0.8.
        if (cachedStartProgress == -1f) {
            cachedStartProgress = keyframes.getStartProgress();
        }
        if (progress < cachedStartProgress) {
            if (cachedStartProgress == -1f) {
                cachedStartProgress = keyframes.getStartProgress();
            }
            progress = cachedStartProgress;
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }
        // An unchanged value returns early. A first call with 0 on a range that starts at 0
        // therefore neither updates the state nor notifies.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        // Listeners hear only about changes the state reports, so progress moving inside a static
        // keyframe stays silent.
        if (keyframes.updateKeyframe(progress)) {
            notifyListeners();
        }
    }

    /**
     * Overrides the animation's value callback.
     */
    public void setValueCallback(@Nullable KeyframeValueHolder<A> valueCallback) {
        KeyframeValueHolder<A> unused = this.valueCallback;
        this.valueCallback = valueCallback;
    }

    public Keyframe<K> getCurrentKeyframe() {
        // Wraps the lookup in a named Lottie trace section, whose begin and end calls must stay
        // paired.
        L.beginSection(StringDecoder.decode(""));
        Keyframe<K> keyframe = keyframes.getCurrentKeyframe();
        L.endSection(StringDecoder.decode(""));
        return keyframe;
    }

    public abstract A getValueForKeyframe(Keyframe<K> keyframe, float keyframeProgress);

    @SuppressWarnings("WeakerAccess")
    @FloatRange(from = 0f, to = 1f)
    public float getEndProgress() {
        if (cachedEndProgress == -1f) {
            cachedEndProgress = keyframes.getEndProgress();
        }
        return cachedEndProgress;
    }

    @FloatRange(from = 0f, to = 1f)
    public float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // Static keyframes skip the interpolator and report 0.
        if (keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    /**
     * Returns the progress within the current keyframe, before interpolation.
     */
    @FloatRange(from = 0f, to = 1f)
    public float getLinearProgress() {
        if (discrete) {
            return 0f;
        }
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Position inside the current keyframe. For example, progress 0.5 in a keyframe from 0.4
        // to 0.6 gives 0.1 / 0.2 = 0.5.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /**
     * Returns the value based on the current progress position.
     */
    public A getValue() {
        final float keyframeProgress = getInterpolatedProgress();
        // The state's isCacheValid records the progress it receives. While a value callback is
        // set, the && skips that call, so the stored key is left as it was.
        if (valueCallback == null && keyframes.isCacheValid(keyframeProgress)) {
            return cachedValue;
        }

        // The fresh value is cached even when the callback forced the recompute.
        A value = getValueForKeyframe(getCurrentKeyframe(), keyframeProgress);
        cachedValue = value;
        return value;
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * State for a one-entry list. Only the first keyframe is used, and a cache hit needs the same
     * progress as the previous check.
     */
    public static final class SingleKeyframeState<T> implements KeyframesState<T> {
        @NonNull public final Keyframe<T> keyframe;

        public float cachedProgress = -1f;

        public SingleKeyframeState(List<? extends Keyframe<T>> keyframes) {
            this.keyframe = keyframes.get(0);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isCacheValid(float progress) {
            if (cachedProgress == progress) {
                return true;
            }
            cachedProgress = progress;
            return false;
        }

        @Override
        public boolean updateKeyframe(float progress) {
            // A static keyframe reports no change, so setProgress does not notify.
            return !keyframe.isStatic();
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return keyframe;
        }

        @FloatRange(from=0f, to=1f)
        @Override
        public float getStartProgress() {
            return keyframe.getStartProgress();
        }

        @FloatRange(from=0f, to=1f)
        @Override
        public float getEndProgress() {
            return keyframe.getEndProgress();
        }
    }

    /**
     * State for an empty list: the bounds are 0 and 1, and keyframe and cache lookups throw.
     */
    public static final class EmptyKeyframeState<T> implements KeyframesState<T> {
        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean isCacheValid(float progress) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        @Override
        public boolean updateKeyframe(float progress) {
            return false;
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        @FloatRange(from=0f, to=1f)
        @Override
        public float getStartProgress() {
            return 0;
        }

        @FloatRange(from=0f, to=1f)
        @Override
        public float getEndProgress() {
            return 1f;
        }
    }

    /**
     * State for two or more keyframes. currentKeyframe follows progress, and the cache key is the
     * keyframe identity plus the progress.
     */
    public static final class MultiKeyframeState<T> implements KeyframesState<T> {
        public final List<? extends Keyframe<T>> keyframes;

        @NonNull public Keyframe<T> currentKeyframe;
        // Keyframe and progress seen by the last isCacheValid call.
        public Keyframe<T> previousKeyframe = null;
        public float cachedProgress = -1f;

        public MultiKeyframeState(List<? extends Keyframe<T>> keyframes) {
            this.keyframes = keyframes;
            // currentKeyframe is still null during this call, so findKeyframe skips nothing and
            // picks the keyframe for progress 0.
            currentKeyframe = findKeyframe(0f);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isCacheValid(float progress) {
            if (previousKeyframe == currentKeyframe && cachedProgress == progress) {
                return true;
            }

            previousKeyframe = currentKeyframe;
            cachedProgress = progress;
            return false;
        }

        @Override
        public boolean updateKeyframe(float progress) {
            // Staying inside the current keyframe notifies only when that keyframe is not static.
            // Moving to another keyframe always reports a change.
            if (currentKeyframe.containsProgress(progress)) {
                return !currentKeyframe.isStatic();
            }
            currentKeyframe = findKeyframe(progress);
            return true;
        }

        @Override
        @NonNull
        public Keyframe<T> getCurrentKeyframe() {
            return currentKeyframe;
        }

        @FloatRange(from=0f, to=1f)
        @Override
        public float getStartProgress() {
            return keyframes.get(0).getStartProgress();
        }

        @FloatRange(from=0f, to=1f)
        @Override
        public float getEndProgress() {
            return keyframes.get(keyframes.size() - 1).getEndProgress();
        }

        /**
         * Finds the keyframe containing the given progress, searching from the end
         * and skipping the current keyframe; falls back to the first keyframe.
         */
        public final Keyframe<T> findKeyframe(float progress) {
            // The last keyframe is tested by its start alone, so any progress at or beyond that
            // start, even past its end, selects it.
            Keyframe<T> keyframe = keyframes.get(keyframes.size() - 1);
            if (progress >= keyframe.getStartProgress()) {
                return keyframe;
            }
            // Example with ranges 0–0.3, 0.3–0.6 and 0.6–1: progress 0.45 returns index 1.
            // Progress 0.1 matches nothing in the loop and falls back to index 0.
            for (int i = keyframes.size() - 2; i >= 1; i--) {
                keyframe = keyframes.get(i);
                if (currentKeyframe == keyframe) {
                    continue;
                }
                if (keyframe.containsProgress(progress)) {
                    return keyframe;
                }
            }

            return keyframes.get(0);
        }
    }

    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * isCacheValid is not a pure query, because a miss stores the given progress as the new cache
     * key.
     */
    public interface KeyframesState<T> {
        boolean isEmpty();
        boolean isCacheValid(float progress);
        boolean updateKeyframe(float progress);
        Keyframe<T> getCurrentKeyframe();
        @FloatRange(from=0f, to=1f) float getStartProgress();
        @FloatRange(from=0f, to=1f) float getEndProgress();
    }
}
