// Stand-in for the Kuaishou SDK model CrashMonitorItem: the fields its JSON parser reads and writes.
package com.kwad.sdk.crash.online.monitor.config;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CrashMonitorItem extends ResponseModel {
    public String appId, appName, appVersion, sdkVersion, deviceModel, osVersion, networkType;
}
