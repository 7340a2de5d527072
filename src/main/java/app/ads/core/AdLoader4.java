package app.ads.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

/** Loads the splash ad of a slot into a container through the slot's waterfall (see SplashStateListener). */
public final class AdLoader4 {
    public void load(Activity activity, String slotId, String providerKey, ViewGroup container, AdListener listener) {
        AdConfig config = AdConfigProvider.getCurrentConfig();
        AdConfig.SlotConfig slot = config == null ? null : config.getSlotConfig(slotId);
        if (slot == null || !slot.isSlotEnable || slot.mSequenceFlow == null || slot.mSequenceFlow.isEmpty()) {
            DebugLog.debug(StringDecoder.decode("") + slotId);
            listener.onError(StringDecoder.decode(""));
            return;
        }
        String placementId = TextUtils.isEmpty(providerKey) ? slotId : providerKey;
        new SplashStateListener(activity, slotId, placementId, container, listener, slot.mSequenceFlow).loadNext(StringDecoder.decode(""));
    }
}
