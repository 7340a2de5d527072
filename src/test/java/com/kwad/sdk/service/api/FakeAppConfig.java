/*
 * Every AppConfigService method returns the public field of the same meaning, except the blocked
 * host keywords. A test sets the fields it needs and registers the object with
 * ServiceProvider.put, as the hybrid tests do. Unset fields keep Java defaults: false, 0 and null.
 */
package com.kwad.sdk.service.api;

import java.util.Collections;
import java.util.List;

/** An AppConfigService a test fills in and registers, as the host app would. */
public class FakeAppConfig implements AppConfigService {
    /**
     * Flags behind the boolean getters. A new config has all of them false, which turns off every
     * feature they gate.
     */
    public boolean ipDirect, otherIpProbe, hybridLoad, delayedAction, switchEnabled, download;
    public int ipTimeout, preCacheSize, limitHours, limitMax;
    public String reportFilter, adLogRetry, switchJson, hostUrl, appConfig;

    @Override public boolean isIpDirectEnabled() { return ipDirect; }
    @Override public boolean isOtherIpProbeEnabled() { return otherIpProbe; }
    @Override public int getIpDirectTimeout() { return ipTimeout; }
    @Override public int getVideoPreCacheSize() { return preCacheSize; }
    @Override public String getReportFilterConfig() { return reportFilter; }
    @Override public String getAdLogRetryConfig() { return adLogRetry; }
    @Override public boolean isSwitchEnabled() { return switchEnabled; }
    @Override public String getSwitchJson() { return switchJson; }
    @Override public boolean isDownloadEnabled() { return download; }
    @Override public boolean isHybridLoadEnabled() { return hybridLoad; }
    @Override public boolean isDelayedActionEnabled() { return delayedAction; }
    @Override public int getLimitIntervalHours() { return limitHours; }
    @Override public int getLimitMaxCount() { return limitMax; }
    /**
     * Always an empty list, never null, and no field lets a test change it.
     */
    @Override public List<String> getBlockedHostKeywords() { return Collections.emptyList(); }
    @Override public String getHostUrl() { return hostUrl; }
    @Override public String getAppConfigJson() { return appConfig; }
}
