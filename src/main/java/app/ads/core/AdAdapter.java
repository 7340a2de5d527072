package app.ads.core;

import android.content.Context;

/**
 * One network's native/feed ad loader of a slot's waterfall: loads one ad for a request
 * and reports it, or the failure, to its ShowListener.
 */
public abstract class AdAdapter {
    public final Context context;
    public final BaseAdConfig.AdConfig callback;

    public AdAdapter(Context context, BaseAdConfig.AdConfig callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The network this loader loads from. */
    public abstract ModelInfo createAd();

    public abstract void load(AdRequest request, AdDimension size, ShowListener listener);

    /** Told how the load ended and what the loaded ad does. */
    public interface ShowListener {
        void onAdLoaded(BaseAdCreator ad);

        void onAdError(AdErrorInfo error);

        void onShow();

        void onClosed();

        void onAdClicked();
    }
}
