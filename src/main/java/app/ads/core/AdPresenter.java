/*
 * Abstract base for ad presenters: it keeps the context and ad config given at construction, and
 * subclasses build a ModelInfo result and show an ad, reporting show, click, close, failure and
 * load through a ShowListener.
 */
package app.ads.core;

import android.content.Context;

public abstract class AdPresenter {
    public BaseAdConfig.AdConfig callback;
    public Context context;

    /**
     * 生命周期回调监听
     */
    public interface EventListener2 {
        void onAdClicked();
        void onAdClosed();
        void onFailed(BaseTask task);
        void onLoaded(AdErrorInfo info);
    }

    public AdPresenter(Context context, BaseAdConfig.AdConfig callback) {
        this.context = context;
        this.callback = callback;
    }

    public abstract ModelInfo createResult();
    public abstract void show(AdSpec adSpec, ShowListener callback);

    public interface ShowListener extends EventListener2 {
        void onShow();
    }


}
