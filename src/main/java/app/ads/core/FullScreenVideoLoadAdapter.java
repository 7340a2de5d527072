/*
 * Abstract full-screen video ad load listener that gives onFullScreenVideoResult an empty body, so
 * subclasses need not implement that callback.
 */
package app.ads.core;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class FullScreenVideoLoadAdapter implements KsLoadManager.FullScreenVideoAdListener {
    @Override
    public void onFullScreenVideoResult(@Nullable List<? extends KsFullScreenVideoAd> list) {
    }

}
