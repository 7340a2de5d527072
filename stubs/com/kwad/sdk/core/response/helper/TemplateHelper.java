// Stand-in for the Kuaishou SDK's template helper: the id of the reward dialog's template, read from the ad's
// matrix info (null when the ad has none).
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class TemplateHelper {
    private TemplateHelper() {
    }

    public static String getTemplateId(AdTemplate adTemplate) {
        AdInfo info = adTemplate == null ? null : AdTemplateUtils.getFirstAdInfo(adTemplate);
        AdMatrixInfo matrix = info == null ? null : info.adMatrixInfo;
        if (matrix == null || matrix.adDataV2 == null || matrix.adDataV2.rewardVideoInteractInfo == null) {
            return null;
        }
        return matrix.adDataV2.rewardVideoInteractInfo.templateId;
    }
}
