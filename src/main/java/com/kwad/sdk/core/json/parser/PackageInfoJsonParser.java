package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.PackageHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;

import org.json.JSONObject;

public final class PackageInfoJsonParser implements JsonConverter {
    public static void fillPackageInfo(PackageHandler.PackageInfo packageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        packageInfo.packageName = jsonObject.optString(StringDecoder.decode(""));
        // optString gives "null" for a JSON null value and an empty string for a missing key; both
        // end up as an empty string here.
        if (JSONObject.NULL.toString().equals(packageInfo.packageName)) {
            packageInfo.packageName = "";
        }
    }

    public static JSONObject buildPackageInfoJson(PackageHandler.PackageInfo packageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String packageName = packageInfo.packageName;
        // Skipping empty names means a round trip of an object without a package name produces no
        // key at all.
        if (packageName != null && !packageName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                    packageInfo.packageName);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillPackageInfo((PackageHandler.PackageInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildPackageInfoJson((PackageHandler.PackageInfo) jsonModel, jsonObject);
    }
}
