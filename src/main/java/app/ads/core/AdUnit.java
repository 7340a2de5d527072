package app.ads.core;

import android.content.Context;

/** One network's splash unit of a waterfall: loads its ad and reports to the AdEventListener. */
public abstract class AdUnit {
    public final Context context;
    public final AdConfigItem adItem;
    public final AdConfigItem config;

    public AdUnit(Context context, AdConfigItem adItem) {
        this.context = context;
        this.adItem = adItem;
        this.config = adItem;
    }

    public abstract void load(AdEventListener listener, int index);

    public interface AdEventListener extends AdCallbacks.Listener, AdLoader.Callback2 {
    }
}
