// Stand-in for the Kuaishou SDK's wrapper that registers a loaded Obiwan plugin component as ObiwanComponents.
package com.kwad.components.offline.obiwan;

import com.kwad.components.core.offline.api.obiwan.ObiwanComponents;
import com.kwad.components.offline.api.obiwan.IObiwanOfflineCompo;

public class ObiwanCompoWrapper implements ObiwanComponents {
    private final IObiwanOfflineCompo compo;

    public ObiwanCompoWrapper(IObiwanOfflineCompo compo) {
        this.compo = compo;
    }

    public IObiwanOfflineCompo.Log getLog() {
        return compo.getLog();
    }

    @Override
    public void updateConfigs() {
        compo.updateConfigs();
    }
}
