/*
 * Fixes both type parameters of KeyframeAnimation to T and hands the keyframe list to it.
 */
package app.ads.core;

import java.util.List;

public abstract class SameTypeKeyframeAnimation<T> extends KeyframeAnimation<T, T> {
    public SameTypeKeyframeAnimation(List<? extends Keyframe<T>> list) {
        super(list);
    }
}
