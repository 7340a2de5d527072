package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class MediationInitTask implements Runnable {
  public final GdtDrawAdLoader initializer;
  public final Context context;
  public final MediationAdSlotValueSet slotValueSet;

  @Override
  public void run() {
    initializer.loadAds(context.getApplicationContext(), slotValueSet);
    ContextRegistry.register(MediationInitTask.class.getName(), context.getApplicationContext());
  }

  public MediationInitTask(GdtDrawAdLoader initializer, Context context, MediationAdSlotValueSet slotValueSet) {
    this.initializer = initializer;
    this.context = context;
    this.slotValueSet = slotValueSet;
  }
}
