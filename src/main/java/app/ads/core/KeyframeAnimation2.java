package app.ads.core;

import java.util.List;

public abstract class KeyframeAnimation2<T> extends KeyframeAnimation<T, T> {
    public KeyframeAnimation2(List<? extends Keyframe<T>> list) {
        super(list);
    }
}
