/*
 * Holds the context, ad unit id and a public LoadListener for a reward ad. The listener reports a
 * loaded ad as a ViewGroupApplier, errors as strings, and clicks, skips and dismissal.
 */
package app.ads.core;

import android.content.Context;

public class RewardAdLoader {
    public Context context;
    public String adUnitId;

    public RewardAdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * 广告数据加载监听器
     */
    public interface LoadListener {
        void onAdLoaded(ViewGroupApplier ad);

        void onError(String error);

        void onAdClicked();

        void onAdSkipped();

        void onAdDismissed();
    }

    public LoadListener  listener;

}
