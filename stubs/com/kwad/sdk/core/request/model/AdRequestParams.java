// Stand-in for the Kuaishou SDK model AdRequestParams: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import org.json.JSONArray;

public class AdRequestParams extends ResponseModel {
    public int adStyle, taskType, count, pageType, sceneType, pageCount, pageNumber, screenWidth, screenHeight,
            orientation, extraInt;
    public long timestamp;
    public String userId, appId, sdkVersion, deviceId, sessionId, osVersion, networkType, requestKey, adPosition,
            requestId, imei, oaid, androidId, deviceModel, brand, language, timezone, extraString, extraText,
            extraCode, extraKey, extraValue, extraName;
    public JSONArray extraArray;
}
