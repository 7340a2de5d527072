/*
 * Keyframe animation with no keyframes whose value always comes from its value callback, which is
 * fed a fixed value and the current progress.
 */
package app.ads.core;

import androidx.annotation.Nullable;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {

    public final A value;

    @Override
    public A getValue() {
        // Passes the fixed value as both start and end, frame times of 0, and the current progress
        // for all three progress arguments. The constructor sets the callback this relies on.
        return this.valueCallback.updateValue(0f, 0f, value, value, progress, progress, progress);
    }

    public StaticKeyframeAnimation(KeyframeValueHolder<A> callback, @Nullable A value) {
        super(Collections.emptyList());
        this.setValueCallback(callback);
        this.value = value;
    }

    @Override
    public float getEndProgress() {
        return 1f;
    }

    @Override
    public A getValueForKeyframe(Keyframe<K> keyframe, float keyframeProgress) {
        return this.getValue();
    }

    @Override
    public void setProgress(float progress) {
        // Only stores progress; unlike a keyframe lookup, this override does not call
        // notifyListeners.
        this.progress = progress;
    }

    @Override
    public void notifyListeners() {
        // Listeners are notified only while a value callback is present.
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }
}
