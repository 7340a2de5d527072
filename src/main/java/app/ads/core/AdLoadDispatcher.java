/*
 * Single-method contract that receives a native ad slot, its candidate configs, a platform count
 * and an optional earlier error, and dispatches a load, either async or not.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoadDispatcher {
    void dispatch(@Nullable Context context, @NotNull NativeAdRequestState adSlot, @Nullable List<? extends AdConfig.AdConfigItem> adConfigList, int platCount, @Nullable AdErrorInfo ret, boolean isAsync);
}
