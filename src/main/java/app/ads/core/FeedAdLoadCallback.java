/*
 * Receives the result of a feed ad request and hands the first non-null ad to a
 * NativeAdLoader.Action, posted to the main handler or loaded at once depending on
 * owner.postOnMainThread. Errors and empty lists reach the owner's listener as failures.
 */
package app.ads.core;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * 信息流广告加载回调。
 */
public class FeedAdLoadCallback implements KsLoadManager.FeedAdListener {

    public final NativeAdLoader owner;

    public FeedAdLoadCallback(NativeAdLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onError(int code, String msg) {
        owner.listener.notifyAdFailed(code, msg);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> ads) {
        // A null or empty list is reported with code 80001.
        if (ads == null || ads.isEmpty()) {
            owner.listener.notifyAdFailed(80001, ObfuscatedStrings.decode(""));

            return;
        }

        KsFeedAd target = null;
        for (KsFeedAd item : ads) {
            if (item == null) {
                continue;
            }

            target = item;
            break;
        }

        // A list holding only null entries ends here without any callback.
        if (target == null) {
            return;
        }

        NativeAdLoader.Action action = owner.new Action(target, owner.context, owner.adSlot);
        if (owner.postOnMainThread) {
            AsyncExecutor.mainHandler.post(new ActionLoadTask(action));
        } else {
            action.load();
        }
    }

}
