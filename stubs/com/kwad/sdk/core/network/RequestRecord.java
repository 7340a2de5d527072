// Stand-in for the Kuaishou SDK model RequestRecord: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RequestRecord extends ResponseModel {
    public long dnsStartTime, dnsEndTime, connectStartTime, connectEndTime, sslStartTime, sslEndTime,
            requestStartTime, requestEndTime, responseStartTime, responseEndTime, sendTime, receiveTime, finishTime,
            cacheTime, retryTime, callTime, totalBytes;
    public int connectType, protocolType, statusCode, result, localPort, remotePort, retryCount, flags;
    public String protocol, remoteIp;
}
