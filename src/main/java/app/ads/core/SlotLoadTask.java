/*
 * Passes the stored slot values to the loader, then records this task's class name with the
 * application context through AsyncExecutor, so the record happens only after load returns
 * normally.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class SlotLoadTask implements Runnable {
  public final Context context;
  public final MediationAdSlotValueSet slotValues;
  public final SlotLoader loader;
  @Override
  public void run() {
    loader.load(slotValues);
    AsyncExecutor.record(SlotLoadTask.class.getName(), context.getApplicationContext());
  }

  public SlotLoadTask(SlotLoader loader, MediationAdSlotValueSet slotValues, Context context) {
    this.loader = loader;
    this.slotValues = slotValues;
    this.context = context;
  }
}
