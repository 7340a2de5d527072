/*
 * Per-request ad state: the slot spec and listener are fixed at construction and must not be null,
 * while index and type are left mutable for a dispatcher to fill in before loading.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequestContext {
    public int index;
    public int type;
    @NotNull
    public final AdSpec slot;

    @NotNull
    public final AdLoadListener config;

    public final int count;
    @Nullable
    public PreloadConfig callback;

    public AdRequestContext(@NotNull AdSpec slot, @NotNull AdLoadListener config) {
        Checks.checkNotNullArgument(slot, StringHelper.decode(StringDecoder.decode("")));
        Checks.checkNotNullArgument(config, StringHelper.decode(StringDecoder.decode("")));
        this.slot = slot;
        this.config = config;
        // count copies the slot's adType value once, so later changes to the slot's field do not
        // change it.
        this.count = slot.adType;
    }
}
