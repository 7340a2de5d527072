// Stand-in for the Kuaishou SDK model CrashMonitorInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.crash.online.monitor.config;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CrashMonitorInfo extends ResponseModel {
    public MonitorConfig monitorConfig;
}
