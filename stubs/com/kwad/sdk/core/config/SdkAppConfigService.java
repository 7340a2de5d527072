// Stand-in for the Kuaishou SDK's own AppConfigService, which its start (KsAdSDK.init) registers. No server config
// arrives here: the two numbers are the SDK's config items (SdkConfigs) whose defaults their callers fall back to
// (ip-direct timeout 200, video pre-cache 800), every switch is off, each config block is empty, there is no host.
package com.kwad.sdk.core.config;

import com.kwad.sdk.service.api.AppConfigService;

import java.util.Collections;
import java.util.List;

public class SdkAppConfigService implements AppConfigService {
    private static final String EMPTY_BLOCK = "{}";

    @Override public boolean isIpDirectEnabled() { return false; }
    @Override public boolean isOtherIpProbeEnabled() { return false; }
    @Override public int getIpDirectTimeout() { return SdkConfigs.intSetting8.getValue(); }
    @Override public int getVideoPreCacheSize() { return SdkConfigs.intSetting21.getValue(); }
    @Override public String getReportFilterConfig() { return EMPTY_BLOCK; }
    @Override public String getAdLogRetryConfig() { return EMPTY_BLOCK; }
    @Override public boolean isSwitchEnabled() { return false; }
    @Override public String getSwitchJson() { return EMPTY_BLOCK; }
    @Override public boolean isDownloadEnabled() { return false; }
    @Override public boolean isHybridLoadEnabled() { return false; }
    @Override public boolean isDelayedActionEnabled() { return false; }
    @Override public int getLimitIntervalHours() { return 0; }
    @Override public int getLimitMaxCount() { return 0; }
    @Override public List<String> getBlockedHostKeywords() { return Collections.emptyList(); }
    @Override public String getHostUrl() { return null; }
    @Override public String getAppConfigJson() { return EMPTY_BLOCK; }
}
