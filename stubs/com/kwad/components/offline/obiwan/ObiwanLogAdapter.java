// Stand-in for the Kuaishou SDK's adapter that sends the SDK Logger's lines to the Obiwan component's log.
package com.kwad.components.offline.obiwan;

import com.kwad.components.offline.api.obiwan.IObiwanOfflineCompo;
import com.kwad.sdk.core.log.Logger;

public class ObiwanLogAdapter implements Logger.LogDelegate {
    private final IObiwanOfflineCompo.Log log;

    public ObiwanLogAdapter(IObiwanOfflineCompo.Log log) {
        this.log = log;
    }

    @Override public void d(String tag, String msg) { log.d(tag, msg); }

    @Override public void i(String tag, String msg) { log.i(tag, msg); }

    @Override public void w(String tag, String msg) { log.w(tag, msg); }

    @Override public void e(String tag, String msg) { log.e(tag, msg); }
}
