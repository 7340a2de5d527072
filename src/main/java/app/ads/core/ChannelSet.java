/*
 * Immutable holder for four optional values: a start and end pair of integer keyframe animation
 * factories, and a second start and end pair of animatable values. The constructor assigns each
 * field once, and any of them may be null.
 */
package app.ads.core;

import androidx.annotation.Nullable;

public class ChannelSet {

    @Nullable
    public final IntegerKeyframeAnimationFactory primaryStart;
    @Nullable
    public final IntegerKeyframeAnimationFactory primaryEnd;
    @Nullable
    public final AnimatableValue secondaryStart;
    @Nullable
    public final AnimatableValue secondaryEnd;

    public ChannelSet(@Nullable IntegerKeyframeAnimationFactory primaryStart,
                      @Nullable IntegerKeyframeAnimationFactory primaryEnd,
                      @Nullable AnimatableValue secondaryStart,
                      @Nullable AnimatableValue secondaryEnd) {
        this.primaryStart = primaryStart;
        this.primaryEnd = primaryEnd;
        this.secondaryStart = secondaryStart;
        this.secondaryEnd = secondaryEnd;
    }
}
