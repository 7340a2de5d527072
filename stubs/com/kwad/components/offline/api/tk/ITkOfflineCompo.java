// Stand-in for the Kuaishou SDK's TK offline component contract, as its plugin implements it.
package com.kwad.components.offline.api.tk;

import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.tk.TkInitConfig;

public interface ITkOfflineCompo extends IOfflineCompo<TkInitConfig> {
    /** The SDK config changed: the component takes it up again. */
    void onConfigChanged();
}
