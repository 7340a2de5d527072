package app.ads.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequestContext {
    public int index;
    public int type;
    @NotNull
    public final AdSpec slot;

    @NotNull
    public final AdConfigSource config;

    public final int count;
    @Nullable
    public PreloadConfig callback;

    public AdRequestContext(@NotNull AdSpec slot, @NotNull AdConfigSource config) {
        Checks.checkNotNullArgument(slot, StringHelper.decode(StringDecoder.decode("")));
        Checks.checkNotNullArgument(config, StringHelper.decode(StringDecoder.decode("")));
        this.slot = slot;
        this.config = config;
        this.count = slot.adType;
    }
}
