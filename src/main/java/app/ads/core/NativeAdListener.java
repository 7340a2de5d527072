/*
 * Forwards native ad events to the Caller held by the owning NativeAdBridge3. An exposure sends
 * code 60009 and a click sends code 60004, each after a thread-tagged log call. Status changes and
 * errors are ignored, and nothing is forwarded while the owner's caller is null.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class NativeAdListener implements NativeADEventListener {
    public final NativeAdBridge3 owner;

    public NativeAdListener(NativeAdBridge3 owner) {
        this.owner = owner;
    }

    @Override
    public void onADExposed() {
        AppUtils.logWithThread(StringDecoder.decode(""));
        Caller caller = owner.caller;
        if (caller != null) {
            caller.call(60009, null, Void.class);
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADClicked() {
        AppUtils.logWithThread(StringDecoder.decode(""));
        Caller caller = owner.caller;
        if (caller != null) {
            caller.call(60004, null, Void.class);
        }
    }

    @Override
    public void onADError(AdError adError) {
    }
}
