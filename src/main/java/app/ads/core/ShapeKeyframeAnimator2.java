package app.ads.core;

import java.util.List;

public class ShapeKeyframeAnimator2 extends SameTypeKeyframeAnimation {

    public ShapeKeyframeAnimator2(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValueForKeyframe(Keyframe keyframes, float keyframeProgress) {
        return keyframes.startValue;
    }
}
