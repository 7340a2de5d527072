/*
 * Abstract base for ad loaders: each keeps the context and config item given at construction, and
 * subclasses implement load with a listener and an index.
 */
package app.ads.core;

import android.content.Context;

/**
 * 加载广告的基类
 */
public abstract class AdLoader {

    public AdLoader(Context context, AdConfigItem adConfig) {
        this.adItem = adConfig;
        this.context = context;
    }

    public abstract void load(Callback2 listener, int index);


    public interface Callback2 {
    }


    public AdConfigItem adItem;
    public Context context;
}
