// Stand-in for the Kuaishou SDK's Obiwan offline component contract, as its plugin implements it: it brings a log
// that the SDK's Logger writes to.
package com.kwad.components.offline.api.obiwan;

import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.obiwan.ObiwanInitConfig;

public interface IObiwanOfflineCompo extends IOfflineCompo<ObiwanInitConfig> {
    Log getLog();

    void updateConfigs();

    interface Log {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }
}
