/*
 * Runnable that loads an ad with the given slot values through GdtNativeAdManager using the
 * application context, then records this task's class name with AsyncExecutor.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class MediationInitTask implements Runnable {
  public final GdtNativeAdManager initializer;
  public final Context context;
  public final MediationAdSlotValueSet slotValueSet;

  @Override
  public void run() {
    initializer.loadAd(context.getApplicationContext(), slotValueSet);
    // Recording happens only after loadAd returns without throwing.
    AsyncExecutor.record(MediationInitTask.class.getName(), context.getApplicationContext());
  }

  public MediationInitTask(GdtNativeAdManager initializer, Context context, MediationAdSlotValueSet slotValueSet) {
    this.initializer = initializer;
    this.context = context;
    this.slotValueSet = slotValueSet;
  }
}
