// Stand-in for the Kuaishou SDK's request-timing reporter: each step of a request is recorded in a chain, then reported.
package com.kwad.sdk.core.network.report;

public interface Reporter {
    Reporter recordStart();
    Reporter recordResponse();
    Reporter recordConnectDuration();
    Reporter recordWaitDuration();
    Reporter recordFirstByteDuration();
    Reporter recordReadStart();
    Reporter recordReadDuration();
    Reporter recordDnsTime(long durationInMillis);
    Reporter recordHttpCode(int httpCode);
    Reporter recordNetworkType(int success_NETWORK);
    Reporter recordResult(int successResult);
    Reporter recordErrorCode(int errorFlag);
    Reporter recordUrl(String url);
    Reporter recordHost(String url);
    Reporter recordErrorMsg(String errorMsg);
    Reporter recordRemoteIp(String ip);
    Reporter recordSourceTag(String sourceTag);
    void report();
}
