/*
 * Base for ad creators that build an ad view inside a parent ViewGroup at a given AdDimension.
 * Subclasses supply createView, while the base reports a fixed type flag and size cap and holds
 * the NativeAdRequestState slot set through setSlot.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseAdCreator {

    public int seed = 12333;

    public NativeAdRequestState slot;

    /** The kind flags of the loaded ad: 0x10000000 marks a native ad (see NativeAdNode). */
    public int getAdType() {
        return 268435456;
    }

    public int getMaxSize() {
        // 256 MiB, which is 268435456 bytes, the same number getAdType returns.
        return 256 * 1024 * 1024;
    }

    @Nullable
    public abstract View createView(@NotNull ViewGroup root, @NotNull AdDimension dimension);

    public final void setSlot(@Nullable NativeAdRequestState slot) {
        if (null == slot) {
            Random random = new Random();
            random.nextInt(random.nextInt(seed) > 10 ? 11 : 1312);
        }
        this.slot = slot;
    }
}
