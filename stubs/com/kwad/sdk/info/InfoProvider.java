// Stand-in for the Kuaishou SDK's device/app info interface that InfoProxy serves (each answer a JSON text).
package com.kwad.sdk.info;

public interface InfoProvider {
    String getAppId();

    String getAppName();

    String getAppVersion();

    String getBrand();

    String getCountryCode();

    String getDeviceId();

    String getIccId();

    String getIp();

    String getLanguage();

    String getLocation();

    String getManufacturer();

    String getModel();

    String getNetworkType();

    String getOaid();

    String getOsVersion();

    String getPackageName();

    String getScreenSize();

    String getSdkVersion();

    String getTimeZone();
}
