// Stand-in for the Kuaishou SDK's ad settings: config items read from the SDK config (registry/preferences), empty
// until a config arrives. Their keys are hidden, as the SDK copy's own config items' are.
package com.kwad.components.ad.config;

import com.kwad.sdk.core.config.item.StringConfigItem;

import app.ads.core.StringDecoder;

public class AdConfigs {
    private static final StringConfigItem KWAI_LOGO_URL = new StringConfigItem(StringDecoder.decode(""), "");

    public static String getKwaiLogoUrl() {
        return KWAI_LOGO_URL.getValue();
    }
}
