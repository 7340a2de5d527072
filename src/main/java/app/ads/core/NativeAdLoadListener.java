/*
 * Receives a Kuaishou native ad load result for a NativeAdLoader and reports it through the
 * loader's callback. A null or empty list is reported as failure code 80001, and an SDK error
 * passes its code and message through. A non-empty list delivers its first non-null ad, wrapped
 * with the loader's config and extra info.
 */
package app.ads.core;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/**
 * 原生广告加载监听器。
 */
public class NativeAdLoadListener implements KsLoadManager.NativeAdListener {

    /**
     * 保存 NativeAdLoader 实例。
     */
    public final NativeAdLoader loader;

    public NativeAdLoadListener(NativeAdLoader adLoader) {
        this.loader = adLoader;
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> nativeAds) {
        if (nativeAds == null || nativeAds.isEmpty()) {
            this.loader.callback.notifyAdFailed(80001, StringDecoder.decrypt(""));
            return;
        }

        // 遍历广告列表，返回首个可用创意
        for (KsNativeAd ad : nativeAds) {
            // Null entries are skipped; if every entry is null, neither success nor failure is
            // reported.
            if (ad != null) {
                this.loader.callback.notifyAdSuccess(
                        this.loader.new NativeAdWrapper(ad, loader.config, loader.extraInfo), this.loader.extraInfo);
                return;
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        this.loader.callback.notifyAdFailed(code, message);
    }
}
