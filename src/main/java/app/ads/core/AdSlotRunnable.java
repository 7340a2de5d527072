/*
 * Runnable that, when run, passes its stored slot value set to the handler and then records its
 * own class name with the stored context through AsyncExecutor.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class AdSlotRunnable implements Runnable {

    public final AdSlotHandler callback;
    public final MediationAdSlotValueSet adSlotValueSet;
    public final Context context;

    public AdSlotRunnable(AdSlotHandler callback, MediationAdSlotValueSet adSlotValueSet, Context context) {
        this.callback = callback;
        this.adSlotValueSet = adSlotValueSet;
        this.context = context;
    }

    @Override
    public void run() {
        this.callback.handle(this.adSlotValueSet);
        // Recording happens only after handle returns, so if handle throws, nothing is recorded.
        AsyncExecutor.record(AdSlotRunnable.class.getName(), this.context);
    }
}
