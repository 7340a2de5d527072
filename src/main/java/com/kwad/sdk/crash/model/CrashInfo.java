/*
 * Holds one crash record as a @KsJson ResponseModel; crashType starts at 0, sdkType at 1 and
 * extraInfo at a fixed StringDecoder string.
 */
package com.kwad.sdk.crash.model;

import app.ads.core.StringDecoder;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.ResponseModel;

@KsJson
public class CrashInfo extends ResponseModel {
    public String exceptionMessage;
    public String threadName;
    public String exceptionName;
    public String version;
    public String stackTrace;
    public int crashType = 0;
    public String extraInfo = StringDecoder.a("");
    public int sdkType = 1;
}
