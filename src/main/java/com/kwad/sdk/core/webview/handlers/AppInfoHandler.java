/*
 * Answers a JavaScript bridge call with a snapshot of SDK, host app, device and screen
 * information. handleJsCall ignores its params, builds a fresh AppInfo through AppInfo.create and
 * hands it to the callback's success path. The values come from the AppContextService looked up
 * through ServiceProvider, the optional AppStoreComponent from ComponentRegistry, and several
 * device and view utility classes. The handler keeps no state, so onDestroy has nothing to
 * release.
 */
package com.kwad.sdk.core.webview.handlers;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.components.AppStoreComponent;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppContextService;
import com.kwad.sdk.utils.TransformationUtils;
import com.kwad.sdk.utils.UuidUtils;
import com.kwad.sdk.utils.DeviceIdUtils;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.AppUtils;
import com.kwad.sdk.ui.util.ViewLocationUtils;

public final class AppInfoHandler implements JsHandler {

    @Override
    public void handleJsCall(final String params, @NonNull final JsCallback callback) {
        // A new AppInfo is built on every call rather than cached, so values such as network type,
        // IP address and screen size reflect the moment of the call.
        callback.onSuccess(AppInfo.create());
    }

    @Override
    @NonNull
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void onDestroy() {

    }

    @KsJson
    public static final class AppInfo extends ResponseModel {
        public String sdkVersion;
        public int sdkVersionCode;
        public int sdkType;
        public String sdkTypeName;
        public String apiVersion;
        public int apiVersionCode;
        public String appVersion;
        public String appId;
        public String appName;
        public String appStoreVersion;
        public String userId;
        public String uuid;
        public String networkType;
        public String ipAddress;
        public String deviceId;
        public String deviceBrand;
        public String deviceManufacturer;
        public String model;
        public int platform;
        public String osVersion;
        public int osApiLevel;
        public String language;
        public String locale;
        public int screenWidth;
        public int screenHeight;
        public String imei;
        public String oaid;
        public String androidId;
        public boolean adEnabled;
        public String extra;
        public int statusBarHeight;
        public int titleBarHeight;

        
        /**
         * Fills every field from scratch in one pass; AppContextService is fetched from
         * ServiceProvider six separate times, and the Context obtained once is reused for every
         * lookup that needs one.
         */
        public static AppInfo create() {
            AppInfo appInfo = new AppInfo();
            appInfo.sdkVersion = StringDecoder.decode("");
            // The version code is a constant set independently of sdkVersion above, so changing
            // one does not update the other.
            appInfo.sdkVersionCode = 3036600;
            appInfo.sdkTypeName = StringDecoder.decode("");
            appInfo.extra = StringDecoder.decode("");
            appInfo.apiVersion = ServiceProvider.get(AppContextService.class).getApiVersion();
            appInfo.apiVersionCode = ServiceProvider.get(AppContextService.class).getApiVersionCode();
            // sdkType here and platform below are both hard-coded to 1 rather than derived from
            // the device.
            appInfo.sdkType = 1;
            Context context = ServiceProvider.get(AppContextService.class).getContext();
            appInfo.appVersion = AppUtils.getAppVersion(context);
            appInfo.appName = ServiceProvider.get(AppContextService.class).getAppName();
            appInfo.appId = ServiceProvider.get(AppContextService.class).getAppId();
            // userId is always sent as an empty string, never null.
            appInfo.userId = "";
            appInfo.uuid = UuidUtils.getUuid();
            final AppStoreComponent appStoreComponent = ComponentRegistry.get(AppStoreComponent.class);
            // Without this guard a missing store component would throw; instead appStoreVersion is
            // simply left null.
            if (appStoreComponent != null) {
                appInfo.appStoreVersion = appStoreComponent.getVersion();
            }
            // String.valueOf turns whatever getNetworkType returns into text, so a numeric result
            // of 3 becomes "3".
            appInfo.networkType = String.valueOf(TransformationUtils.getNetworkType(context));
            appInfo.deviceBrand = DeviceInfoUtils.getDeviceBrand();
            appInfo.model = DeviceInfoUtils.getDeviceModel();
            appInfo.deviceManufacturer = DeviceInfoUtils.getManufacturer();
            appInfo.platform = 1;
            appInfo.osVersion = DeviceInfoUtils.getOsVersion();
            appInfo.osApiLevel = DeviceInfoUtils.getOsApiLevel();
            appInfo.language = DeviceInfoUtils.getLanguage();
            appInfo.locale = DeviceInfoUtils.getLocale();
            appInfo.adEnabled = ServiceProvider.get(AppContextService.class).isAdEnabled();
            appInfo.deviceId = DeviceIdUtils.getDeviceId();
            appInfo.screenWidth = DeviceInfoUtils.getScreenWidth(context);
            appInfo.screenHeight = DeviceInfoUtils.getScreenHeight(context);
            appInfo.imei = DeviceIdUtils.getImei(context);
            appInfo.oaid = DeviceIdUtils.getOaid();
            appInfo.androidId = DeviceIdUtils.getAndroidId(context);
            appInfo.ipAddress = DeviceIdUtils.getIpAddress(context);
            appInfo.statusBarHeight = ViewLocationUtils.getStatusBarHeight(context);
            // The title bar height is a fixed 50 dp converted to pixels for this context, while
            // statusBarHeight above is measured from the context.
            appInfo.titleBarHeight = ViewLocationUtils.dipToPx(context, 50.0F);
            return appInfo;
        }

    }
}
