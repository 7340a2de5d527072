/*
 * A Runnable that starts a native ad load with the application context and slot values, then
 * records this class's name and the context through AsyncExecutor once load returns.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public class KsFeedLoadTask implements Runnable {
    public final NativeAdLoader initializer;
    public final Context context;
    public final MediationAdSlotValueSet valueSet;

    @Override
    public void run() {
        // The application context is passed on, not the context given to the constructor.
        this.initializer.load(this.context.getApplicationContext(), this.valueSet);
        AsyncExecutor.record(KsFeedLoadTask.class.getName(), this.context.getApplicationContext());
    }

    public KsFeedLoadTask(NativeAdLoader loader, Context context, MediationAdSlotValueSet valueSet) {
        this.initializer = loader;
        this.context = context;
        this.valueSet = valueSet;
    }
}
