// Stand-in for the Kuaishou SDK's click-time helper: the click time kept on the ad template.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.response.model.AdTemplate;

public class ClickTimeUtils {
    public static long getClickTime(AdTemplate adTemplate) {
        return adTemplate.mOutClickTimeParam;
    }
}
