/*
 * Performs one native ad load with a saved context and slot settings, then records the run under
 * this class's name with the same context; the record call comes only after loadAd returns.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class GdtLoadRunnable implements Runnable {

    public final GdtNativeAdManager manager;
    public final Context context;
    public final MediationAdSlotValueSet slotValueSet;

    public GdtLoadRunnable(GdtNativeAdManager manager, Context context, MediationAdSlotValueSet slotValueSet) {
        this.manager = manager;
        this.context = context;
        this.slotValueSet = slotValueSet;
    }

    @Override
    public void run() {
        manager.loadAd(context, slotValueSet);
        AsyncExecutor.record(GdtLoadRunnable.class.getName(), context);
    }
}
