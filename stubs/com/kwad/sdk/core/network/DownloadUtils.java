// Stand-in for the Kuaishou SDK's plain HTTP result that HttpUtils fills: codes, body text and the failure.
package com.kwad.sdk.core.network;

public class DownloadUtils {
    public int code;
    public int statusCode;
    public String responseBody;
    public Exception exception;
}
