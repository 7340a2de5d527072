/*
 * Runnable that defers loader setup: when run, it passes the application context, ad slot and
 * native loader to the owning KsNativeLoadTask, then records the run with AsyncExecutor under this
 * class's name.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class InitTask implements Runnable {

    public final Context context;
    public final MediationAdSlotValueSet slot;

    public final KsNativeLoader loader;

    public final KsNativeLoadTask owner;

    public InitTask(KsNativeLoadTask owner, Context context, MediationAdSlotValueSet slot, KsNativeLoader loader) {
        this.owner = owner;
        this.context = context;
        this.slot = slot;
        this.loader = loader;
    }

    @Override
    public void run() {
        owner.initialize(context.getApplicationContext(), slot, loader);
        AsyncExecutor.record(InitTask.class.getName(), context.getApplicationContext());
    }
}
