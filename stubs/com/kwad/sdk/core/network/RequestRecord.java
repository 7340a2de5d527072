// Stand-in for the Kuaishou SDK model RequestRecord: the fields its JSON parser reads and writes, and the timings
// the request reporter records (url, host, remoteIp, httpCode, errorFlag in RequestErrorInfo).
package com.kwad.sdk.core.network;

public class RequestRecord extends RequestErrorInfo {
    public long dnsStartTime, dnsEndTime, connectStartTime, connectEndTime, sslStartTime, sslEndTime,
            requestStartTime, requestEndTime, responseStartTime, responseEndTime, sendTime, receiveTime, finishTime,
            cacheTime, retryTime, callTime, totalBytes;
    public int connectType, protocolType, statusCode, result, localPort, remotePort, retryCount, flags;
    public String protocol;
    public long startTime = -1, firstByteTime = -1, connectTime = -1, waitTime = -1, readWaitTime = -1,
            readDuration = -1, transferTime = -1, dnsTime = -1, recvTime = -1;
    public int networkType, ipRecommendLatency, ipBackUpLatency, ipOtherLatency;
    public String netLabel, sourceTag;
}
