/*
 * A Runnable that starts a draw-ad load with the application context and the given slot values,
 * then records its own class name and that context with AsyncExecutor.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class AdSlotInitTask implements Runnable {
  public final DrawAdLoader adapter;
  public final Context context;
  public final MediationAdSlotValueSet slotValues;

  public AdSlotInitTask(
      DrawAdLoader adapter0, Context context0,
      MediationAdSlotValueSet slotValues0) {
    this.adapter = adapter0;
    this.context = context0;
    this.slotValues = slotValues0;
  }

  @Override
  public void run() {
    // The application context is passed instead of the stored one, so the loader is not handed an
    // Activity that was given as context.
    adapter.loadDrawAd(context.getApplicationContext(), slotValues);
    AsyncExecutor.record(AdSlotInitTask.class.getName(), context.getApplicationContext());
  }
}
