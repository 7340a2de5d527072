/*
 * Holds the state of one native ad request. The dimension, request spec and loader callback are
 * required and fixed at construction, and capacity is copied from the spec's adType. The slot,
 * unit key, preload config and parent link are nullable and are set later by callers.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdRequestState {
    @NotNull
    public final AdLoaderBase scope;
    @Nullable
    public AdConfig.AdSlot adCallback;
    public int codeVersion;
    public final boolean enabled;
    @Nullable
    public String unitKey;

    @Nullable
    public AdConfig.PreloadConfig preloadConfig;

    @Nullable
    public NativeAdRequestState parent;

    @NotNull
    public final AdRequest spec;


    @NotNull
    public final AdDimension context;
    public final int capacity;

    public NativeAdRequestState(@NotNull AdDimension context, @NotNull AdRequest spec, @NotNull AdLoaderBase scope, boolean enabled) {
        // Each required argument goes to Checks.checkNotNullArgument before any field is assigned,
        // so a rejected argument leaves nothing half-built.
        Checks.checkNotNullArgument(context, StringHelper.decode(StringDecoder.decode("")));

        Checks.checkNotNullArgument(spec, StringHelper.decode(StringDecoder.decode("")));

        Checks.checkNotNullArgument(scope, StringHelper.decode(StringDecoder.decode("")));


        this.context = context;
        codeVersion = 12333;
        this.spec = spec;
        // Copied once, so a later change to spec.adType is not seen here.
        this.capacity = spec.adType;
        this.scope = scope;
        this.enabled = enabled;
    }
}
