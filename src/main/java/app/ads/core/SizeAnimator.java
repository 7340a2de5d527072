/*
 * Holds TextDocument keyframes and builds a fresh TextKeyframeAnimation over the same list each
 * time an animation is requested.
 */
package app.ads.core;

import java.util.List;

public class SizeAnimator extends BaseAnimatableValue<TextDocument, TextDocument> {


    public SizeAnimator(List<Keyframe<TextDocument>> keyframes) {
        super(keyframes);

    }

    @Override
    public KeyframeAnimation createAnimation() {
        return new TextKeyframeAnimation(keyframes);
    }
}
