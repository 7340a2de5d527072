// Stand-in for the Kuaishou SDK's ad loader: the listener of a load's result.
package com.kwad.components.core.request;

import androidx.annotation.Nullable;

import java.util.List;

public class AdLoader {
    public interface Listener {
        void onAdsLoaded(@Nullable List<TemplateInfo> list);

        void onError(int code, String msg);

        void onRequestResult(int requestInterval);
    }
}
