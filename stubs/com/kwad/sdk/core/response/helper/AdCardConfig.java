// Stand-in for the Kuaishou SDK's middle end card settings of an ad, read from its style and reward info: when the
// card shows (seconds into the video, 0: never), how long (ms), and whether it opens the landing page.
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdCardConfig {
    private AdCardConfig() {
    }

    public static long getCardShowTime(AdTemplate adTemplate) {
        AdStyleInfo.PlayDetailInfo detail = playDetail(adTemplate);
        return detail == null || detail.detailCommonInfo == null ? 0 : detail.detailCommonInfo.middleEndcardShowTime * 1000L;
    }

    public static long getCardShowDuration(AdTemplate adTemplate) {
        AdStyleInfo.PlayDetailInfo detail = playDetail(adTemplate);
        return detail == null || detail.detailWebCardInfo == null ? 0 : detail.detailWebCardInfo.cardShowTime;
    }

    public static boolean shouldShowLandingPage(AdTemplate adTemplate) {
        AdInfo info = AdTemplateUtils.getFirstAdInfo(adTemplate);
        return info.adRewardInfo != null && info.adRewardInfo.showLandingPage == 1;
    }

    private static AdStyleInfo.PlayDetailInfo playDetail(AdTemplate adTemplate) {
        AdInfo info = AdTemplateUtils.getFirstAdInfo(adTemplate);
        return info.adStyleInfo == null ? null : info.adStyleInfo.playDetailInfo;
    }
}
