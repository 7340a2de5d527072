/*
 * Keyframes here are never blended: at any progress within a keyframe, the value is that
 * keyframe's start value.
 */
package app.ads.core;

import java.util.List;

public class TextKeyframeAnimation extends SameTypeKeyframeAnimation {

    public TextKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValueForKeyframe(Keyframe keyframes, float keyframeProgress) {
        return keyframes.startValue;
    }
}
