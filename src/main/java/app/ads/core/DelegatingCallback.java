/*
 * Forwards the ad lifecycle events for one key and logs each one. Load and error events go to the
 * delegate fixed at construction. Show, click and finish events are looked up in owner.listeners
 * by key at call time, so a listener registered or replaced after construction still receives
 * them. onFinished notifies the key's listener and then removes it, so a later show, click or
 * finish for that key reaches no one until a listener is registered again.
 */
package app.ads.core;

public class DelegatingCallback implements DialogManager.Callback2 {
    public final DialogManager.Callback2 delegate;
    public final String key;
    public final AdManager owner;

    public DelegatingCallback(AdManager owner, String key, DialogManager.Callback2 delegate) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
    }

    @Override
    public void onLoaded(AdBase adBase) {
        AppDebugLog.log(StringDecoder.decode("") + key + StringDecoder.decode(""));
        DialogManager.Callback2 callback2 = this.delegate;
        // The delegate may be null, in which case the load event is only logged.
        if (callback2 != null) {
            callback2.onLoaded(adBase);
        }
    }

    @Override
    public void onShow() {
        AppDebugLog.log(StringDecoder.decode("") + key + StringDecoder.decode(""));
        // Looked up on each call rather than cached, so the current listener for the key is used.
        DialogManager.Callback2 callback2 = owner.listeners.get(this.key);
        if (callback2 != null) {
            callback2.onShow();
        }
    }

    @Override
    public void onError(String str) {
        AppDebugLog.log(StringDecoder.decode("") + key + StringDecoder.decode("") + str);
        DialogManager.Callback2 callback2 = this.delegate;
        if (callback2 != null) {
            callback2.onError(str);
        }
    }

    @Override
    public void onFinished(boolean isRewarded) {
        DialogManager.Callback2 callback = owner.listeners.get(key);
        AppDebugLog.log(StringDecoder.decode("") + key + StringDecoder.decode("") + callback);
        if (callback != null) {
            callback.onFinished(isRewarded);
        }
        // The removal runs even when no listener was found, and it runs after notifying, so the
        // finishing listener still gets its call first.
        owner.listeners.remove(this.key);
    }

    @Override
    public void onClick() {
        AppDebugLog.log(StringDecoder.decode("") + key + StringDecoder.decode(""));
        DialogManager.Callback2 callback2 = owner.listeners.get(key);
        if (callback2 != null) {
            callback2.onClick();
        }
    }
}
