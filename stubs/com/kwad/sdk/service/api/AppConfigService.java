// Stand-in for the Kuaishou SDK's app-config service: the switches and config texts its callers read.
package com.kwad.sdk.service.api;

import java.util.List;

public interface AppConfigService {
    boolean isIpDirectEnabled();

    boolean isOtherIpProbeEnabled();

    int getIpDirectTimeout();

    int getVideoPreCacheSize();

    String getReportFilterConfig();

    String getAdLogRetryConfig();

    boolean isSwitchEnabled();

    String getSwitchJson();

    boolean isDownloadEnabled();

    boolean isHybridLoadEnabled();

    boolean isDelayedActionEnabled();

    int getLimitIntervalHours();

    int getLimitMaxCount();

    List<String> getBlockedHostKeywords();

    String getHostUrl();
}
