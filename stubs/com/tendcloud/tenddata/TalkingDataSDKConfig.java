// Stand-in for TalkingData's SDK config (an analytics service that can't be had here): keeps the switches the app sets.
package com.tendcloud.tenddata;

public class TalkingDataSDKConfig {
    public boolean imeiAndMeidEnabled = true, macEnabled = true, appListEnabled = true, locationEnabled = true, wifiEnabled = true;

    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) { imeiAndMeidEnabled = enabled; return this; }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) { macEnabled = enabled; return this; }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) { appListEnabled = enabled; return this; }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) { locationEnabled = enabled; return this; }

    public TalkingDataSDKConfig setWifiEnabled(boolean enabled) { wifiEnabled = enabled; return this; }
}
