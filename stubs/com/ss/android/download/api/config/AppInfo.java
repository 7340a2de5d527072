// Stand-in for the host app's identity given to the ad download layer (ad SDK download library, not on Maven Central).
package com.ss.android.download.api.config;

public class AppInfo {
    public String appId;
    public String appName;
}
