/*
 * A Runnable that has the RewardAdHolder load the slot values, then records this class's name with
 * the application context through AsyncExecutor. The context is used only for that record.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class KsRewardLoadTask implements Runnable {
    public final MediationAdSlotValueSet valueSet;
    public final RewardAdHolder initializer;
    public final Context context;

    @Override
    public void run() {
        this.initializer.load(this.valueSet);
        AsyncExecutor.record(KsRewardLoadTask.class.getName(), this.context.getApplicationContext());
    }

    public KsRewardLoadTask(RewardAdHolder holder, MediationAdSlotValueSet valueSet, Context context) {
        this.initializer = holder;
        this.valueSet = valueSet;
        this.context = context;
    }
}
