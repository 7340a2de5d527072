// Stand-in for the Kuaishou SDK model AppPackageInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.jshandler.appinfo;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AppPackageInfo extends ResponseModel {
    public int type, versionCode, sourceType;
    public String appName, pkgName, version, md5, url, backupUrl, icon, description, appId, schema;
    public boolean installed, upgradable, silent;
}
