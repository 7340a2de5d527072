/*
 * Forwards native ad exposure and click callbacks to the caller held by the wrapped bridge,
 * logging each one with thread info first. Errors and status changes are ignored.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class NativeEventListener implements NativeADEventListener {

    public final GdtUnifiedAdBridge adSource;

    public NativeEventListener(GdtUnifiedAdBridge adSource) {
        this.adSource = adSource;
    }

    @Override
    public void onADExposed() {
        AppUtils.logWithThread(StringDecoder.decode(""));
        // The caller is read fresh on each event and may be null, in which case the event is only
        // logged.
        Caller caller = adSource.caller;
        if (null != caller) {
            caller.call(60009, null, Void.class);
        }
    }

    @Override
    public void onADClicked() {
        AppUtils.logWithThread(StringDecoder.decode(""));
        Caller caller = adSource.caller;
        if (null != caller) {
            caller.call(60004, null, Void.class);
        }
    }

    @Override
    public void onADError(AdError error) {
    }

    @Override
    public void onADStatusChanged() {
    }
}
