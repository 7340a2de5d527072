/*
 * Runnable that, when run, passes the stored slot values and context to the bidder's bid method,
 * then calls AsyncExecutor.record with this class's name and the same context, in that order.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class AdInitTask implements Runnable {
    public final AdBidder initializer;
    public final MediationAdSlotValueSet slotValues;
    public final Context context;

    public AdInitTask(AdBidder initializer, MediationAdSlotValueSet slotValues, Context context) {
        this.initializer = initializer;
        this.slotValues = slotValues;
        this.context = context;
    }

    @Override
    public void run() {
        initializer.bid(slotValues, context);
        AsyncExecutor.record(AdInitTask.class.getName(),context);
    }
}
