// Stand-in for the Kuaishou SDK class AppInfoHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AppInfoHandler {
    public static class AppInfo extends ResponseModel {
        public String sdkVersion, sdkFlavor, appVersion, appName, appId, packageName, manufacturer, model, osVersion,
                brand, screenSize, language;
        public int sdkVersionCode, appVersionCode, sdkType, osApiLevel, screenWidth, networkType, orientation,
                density, deviceType;
    }

    public static class AppPackageInfo extends ResponseModel {
        public String appName, pkgName, version, md5, url, icon, description;
        public int versionCode;
        public long packageSize;
    }

    public static class PriceInfo extends ResponseModel {
        public double price;
        public int status;
    }
}
