// Stand-in for the Kuaishou SDK's wrapper that registers a loaded TK plugin component as the SDK's TkComponents.
package com.kwad.components.offline.tk;

import com.kwad.components.core.offline.api.tk.TkComponents;
import com.kwad.components.offline.api.tk.ITkOfflineCompo;

public class TkCompoWrapper implements TkComponents {
    private final ITkOfflineCompo compo;

    public TkCompoWrapper(ITkOfflineCompo compo) {
        this.compo = compo;
    }

    @Override
    public void update() {
        compo.onConfigChanged();
    }
}
