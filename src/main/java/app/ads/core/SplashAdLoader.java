package app.ads.core;

import android.app.Activity;
import android.view.ViewGroup;

/** Loads the splash ad of a slot through the slot's waterfall (SlotAdLoader) and puts it into the container. */
public final class SplashAdLoader {
    public void load(Activity activity, String slotId, String providerKey, final ViewGroup container, AdListener listener) {
        SlotAdLoader.loadSlot(activity, slotId, new SlotLoadListenerAdapter(null, listener) {
            @Override
            public void onAdLoaded(ViewGroupApplier ad) {
                ad.apply(container);
                super.onAdLoaded(ad);
            }
        });
    }
}
