/*
 * Supplies keyframes, an animation built from them, and a static flag.
 */
package app.ads.core;

import java.util.List;

/**
 * 关键帧提供者
 */
public interface KeyframeProvider<K, A> {
    List<Keyframe<K>> getKeyframes();

    KeyframeAnimation<K, A> getKeyframeAnimation();

    boolean isStatic();
}
