// Stand-in for the Kuaishou SDK's ad-log retry-queue event: what the queue reports of one entry.
package com.kwad.sdk.core.adlog.report;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;

public class RetryQueueEvent extends CommercialBaseInfo {
    public int status, queueSize, actionType, retryCount, httpCode;
    public long delayTime, maxQueueSize;

    public static RetryQueueEvent create() { return new RetryQueueEvent(); }

    public RetryQueueEvent setStatus(int status) { this.status = status; return this; }

    public RetryQueueEvent setQueueSize(int queueSize) { this.queueSize = queueSize; return this; }

    public RetryQueueEvent setDelayTime(long delayTime) { this.delayTime = delayTime; return this; }

    public RetryQueueEvent setActionType(int actionType) { this.actionType = actionType; return this; }

    public RetryQueueEvent setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }

    public RetryQueueEvent setHttpCode(int httpCode) { this.httpCode = httpCode; return this; }

    public RetryQueueEvent setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; return this; }

    public RetryQueueEvent setMaxQueueSize(long maxQueueSize) { this.maxQueueSize = maxQueueSize; return this; }
}
