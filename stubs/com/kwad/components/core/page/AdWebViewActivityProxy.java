// Stand-in for the Kuaishou SDK's landing-page activity: the SDK's web activity can't be had, so the ad's
// landing page (its first ad's H5 URL) is handed to a viewer for that URL.
package com.kwad.components.core.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdWebViewActivityProxy {
    public static void launch(Context context, AdTemplate adTemplate) {
        if (context == null || adTemplate == null || adTemplate.adInfoList == null || adTemplate.adInfoList.isEmpty()) {
            return;
        }
        AdInfo adInfo = adTemplate.adInfoList.get(0);
        String url = adInfo.adConversionInfo == null ? null : adInfo.adConversionInfo.h5Url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
