// Stand-in for the Kuaishou SDK's offline component starter: initOC starts each offline component marked
// @InvokeBy(OfflineCompoInitializer, "initOC").
package com.kwad.components.core.offline.init;

import android.content.Context;

import com.kwad.components.offline.obiwan.ObiwanOfflineComponent;
import com.kwad.components.offline.tk.TkOfflineComponent;

public final class OfflineCompoInitializer {
    public static void initOC(Context context) {
        TkOfflineComponent.initialize(context);
        ObiwanOfflineComponent.initialize(context);
    }
}
