/*
 * Each callback logs through AppUtils.logWithThread, then reads owner.bridge and, if it is set,
 * calls it with code 60009 for exposure or 60004 for click, no arguments and a Void result.
 * onADError and onADStatusChanged do nothing.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/** Passes a GDT native ad's exposure and click on to the mediation bridge of its NativeAdBridge. */
public class NativeAdEventForwarder implements NativeADEventListener {
    public final NativeAdBridge owner;

    public NativeAdEventForwarder(NativeAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onADExposed() {
        AppUtils.logWithThread(StringDecoder.decode(""));
        // The bridge is read at each event, so an event that arrives while it is null is dropped,
        // not queued.
        Caller caller = owner.bridge;
        if (caller != null) {
            caller.call(60009, null, Void.class);
        }
    }

    @Override
    public void onADClicked() {
        AppUtils.logWithThread(StringDecoder.decode(""));
        Caller caller = owner.bridge;
        if (caller != null) {
            caller.call(60004, null, Void.class);
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADStatusChanged() {
    }
}
