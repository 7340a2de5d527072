// Stand-in for the Kuaishou SDK's rule-report host info: what the host app hands the rule manager about the device
// and where and how to send its reports.
package com.kwad.sdk.report;

import org.json.JSONObject;

import java.util.Map;

public interface DeviceInfo {
    JSONObject getCommonParams();

    Map<String, String> getRequestHeader();

    JSONObject createReportBody();

    String getReportUrl();

    boolean isPlainBody();

    String getSdkVersion();

    String getAppId();

    String getAndroidId();

    String getDeviceId();

    String getImei();

    String getOaid();
}
