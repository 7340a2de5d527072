/*
 * Carries a slot-load request to run later as a Runnable. Its run method passes the stored
 * MediationAdSlotValueSet to the AdRequestHolder's load, then records this task's class name with
 * the stored Context through AsyncExecutor.record.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

/**
 * Wraps an ad slot loading request.
 */
public class AdSlotLoadTask implements Runnable {
    public final AdRequestHolder callback;
    public final MediationAdSlotValueSet slotValueSet;
    public final Context context;

    public AdSlotLoadTask(AdRequestHolder callback, MediationAdSlotValueSet slotValueSet, Context context) {
        this.callback = callback;
        this.slotValueSet = slotValueSet;
        this.context = context;
    }

    @Override
    public void run() {
        callback.load(slotValueSet);
        AsyncExecutor.record(AdSlotLoadTask.class.getName(), context);
    }
}
