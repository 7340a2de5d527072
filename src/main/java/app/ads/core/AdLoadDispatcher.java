package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoadDispatcher {
    void dispatch(@Nullable Context context, @NotNull AdSlot2 adSlot, @Nullable List<AdConfig2.AdConfig> adConfigList, int platCount, @Nullable LoadErrorDetail ret, boolean isAsync);
}
