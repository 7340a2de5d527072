// Stand-in for the Kuaishou SDK's app-download helper of one ad (its downloader can't be had): the ad it is for.
package com.kwad.sdk.core.download.helper;

import com.kwad.sdk.core.response.model.AdTemplate;

public class ApkDownloadHelper {
    public final AdTemplate adTemplate;

    public ApkDownloadHelper(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }
}
