package app.ads.core;

import androidx.annotation.Nullable;

public class ChannelSet {

    @Nullable
    public final AnimatableShape primaryStart;
    @Nullable
    public final AnimatableShape primaryEnd;
    @Nullable
    public final AnimatableValue secondaryStart;
    @Nullable
    public final AnimatableValue secondaryEnd;

    public ChannelSet(@Nullable AnimatableShape primaryStart,
                      @Nullable AnimatableShape primaryEnd,
                      @Nullable AnimatableValue secondaryStart,
                      @Nullable AnimatableValue secondaryEnd) {
        this.primaryStart = primaryStart;
        this.primaryEnd = primaryEnd;
        this.secondaryStart = secondaryStart;
        this.secondaryEnd = secondaryEnd;
    }
}
