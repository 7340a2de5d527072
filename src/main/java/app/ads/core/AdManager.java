/*
 * Keeps one process-wide AdManager and starts keyed dialog requests through DialogManager. load
 * returns early when DialogManager reports the key as already showing. Otherwise it wraps a local
 * callback, which only logs, in a DelegatingCallback bound to the singleton and the key. It stores
 * that wrapper in pendingRequests under the key and passes it to DialogManager.show with the
 * context held by SdkInitializer.
 */
package app.ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    /**
     * Holder idiom: INSTANCE is built with a null delegate the first time this nested class is
     * touched.
     */
    public static class SingletonHolder {
        public static final AdManager INSTANCE = new AdManager(null);
    }

    public Map<String, DialogManager.Callback2> listeners = new HashMap<>();

    public Map<String, DialogManager.Callback2> pendingRequests = new HashMap<>();

    /**
     * The delegate argument is ignored and nothing is stored from it.
     */
    public AdManager(DelegatingCallback delegate) {

    }

    public void load(final String key) {
        if (DialogManager.isShowing(key)) {
            return;
        }
        // Only onFinished and onLoaded do anything, and both just log with the key; show, click
        // and error events are ignored.
        DialogManager.Callback2 callback2 = new DialogManager.Callback2() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onError(String spotKey) {

            }

            @Override
            public void onFinished(boolean isIntent) {
                AppDebugLog.log(StringDecoder.decode("") + isIntent + StringDecoder.decode("") + key);
            }

            @Override
            public void onLoaded(AdBase adInfo) {
                AppDebugLog.log(StringDecoder.decode("") + key);
            }
        };

        Context ctx = SdkInitializer.Holder.INSTANCE.getContext();
        // The request is registered on the singleton rather than on this instance, so calls
        // through any AdManager share one map. A second load for the same key replaces the earlier
        // map entry.
        AdManager manager = SingletonHolder.INSTANCE;
        DelegatingCallback delegatingCallback = new DelegatingCallback(manager, key, callback2);
        manager.pendingRequests.put(key, delegatingCallback);
        DialogManager.show(ctx, key, delegatingCallback);
    }

    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static {
        StringDecoder.decode("");
    }

}
