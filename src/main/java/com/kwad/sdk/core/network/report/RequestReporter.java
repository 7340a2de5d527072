/*
 * Collects timing and outcome data for one network request into a RequestRecord and passes it to a
 * ReportCallback looked up through ServiceProvider. Callers invoke the public record methods in
 * request order. Each one delegates to a private setter or calculator that stamps
 * SystemClock.elapsedRealtime() and derives durations from earlier stamps. -1 marks a stamp as not
 * yet set, so a step whose predecessor never ran leaves its field untouched. report() then drops
 * ignorable URLs, sends a reduced RequestErrorInfo when the HTTP code is not 200, and otherwise
 * sends the full record only when the total time falls in range.
 */
package com.kwad.sdk.core.network.report;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.RequestErrorInfo;
import com.kwad.sdk.core.network.RequestRecord;
import com.kwad.sdk.core.network.ReportCallback;
import com.kwad.sdk.ip.direct.DirectIpManager;
import com.kwad.sdk.service.ServiceProvider;

import java.util.Random;

public final class RequestReporter implements Reporter {
    /**
     * Shared by all instances: it starts at 1.0 from the static block, and every constructor call
     * replaces it with a fresh value in [0, 1).
     */
    public static double randomSample;
    public static String emptyTag;
    /**
     * Gates logDebug; the static block turns it on, so debug lines are written unless something
     * clears it.
     */
    public static boolean logEnabled;
    public static volatile boolean reportFlag;
    /**
     * Stamped by recordWaitDuration and paired with responseTime to give the record's
     * transferTime.
     */
    public long sendTime;
    /**
     * Stamped by recordResponse; it is the start point for readWaitTime and the end point for
     * transferTime.
     */
    public long responseTime;
    /**
     * Stamped by recordReadStart; it is the start point for readDuration.
     */
    public long readTime;
    public RequestRecord record;

    /**
     * The three local timestamps start at -1, so isValidTime treats them as unset until their
     * recording step runs.
     */
    public RequestReporter() {
        this.sendTime = -1;
        this.responseTime = -1;
        this.readTime = -1;
        this.record = new RequestRecord();
        randomSample = new Random().nextDouble();
    }

    @Override
    public final Reporter recordStart() {
        return setStartTime();
    }

    @Override
    public final Reporter recordResponse() {
        return setResponseTime();
    }

    @Override
    public final Reporter recordConnectDuration() {
        return computeConnectDuration();
    }

    @Override
    public final Reporter recordWaitDuration() {
        return computeWaitDuration();
    }

    @Override
    public final Reporter recordFirstByteDuration() {
        if (isValidTime(this.record.startTime)) {
            // Measured from recordStart, so it only means something after that call;
            // computeWaitDuration later subtracts it from connectTime.
            this.record.firstByteTime = SystemClock.elapsedRealtime() - this.record.startTime;
            logDebug(new StringBuilder(StringDecoder.decode("")).append(this.record.firstByteTime).toString());
        }
        return this;
    }

    @Override
    public final Reporter recordReadStart() {
        return markReadStart();
    }

    @Override
    public final Reporter recordReadDuration() {
        return computeReadDuration();
    }

    @Override
    public final Reporter recordDnsTime(final long durationInMillis) {
        return setDnsTime(durationInMillis);
    }

    @Override
    public final Reporter recordHttpCode(final int httpCode) {
        return setHttpCode(httpCode);
    }

    @Override
    public final Reporter recordNetworkType(final int success_NETWORK) {
        return setNetworkType(success_NETWORK);
    }

    @Override
    public final Reporter recordResult(final int successResult) {
        return setResult(successResult);
    }

    @Override
    public final Reporter recordErrorCode(final int errorFlag) {
        // A nonzero code raises errorFlag to 1, but a later zero code does not clear it, so the
        // flag sticks once any error is recorded.
        this.record.errorCode = errorFlag;
        if (errorFlag != 0) {
            this.record.errorFlag = 1;
        }
        return this;
    }

    @Override
    public final Reporter recordUrl(final String url) {
        return setUrl(url);
    }

    @Override
    public final Reporter recordHost(final String url) {
        return setHost(url);
    }

    @Override
    public final Reporter recordErrorMsg(final String errorMsg) {
        return setErrorMsg(errorMsg);
    }

    @Override
    public final Reporter recordRemoteIp(final String ip) {
        return setRemoteIp(ip);
    }

    @Override
    public final Reporter recordSourceTag(final String sourceTag) {
        return setSourceTag(sourceTag);
    }

    @Override
    public final void report() {
        // Empty URLs, or URLs containing any of the markers tested in isIgnorable, are dropped
        // before either report path.
        if (isIgnorable(this.record)) {
            return;
        }
        // Any code other than 200 goes to the reduced failure report, and so does whatever
        // httpCode holds when recordHttpCode was never called.
        if (this.record.httpCode != 200) {
            reportFailure();
        } else {
            final long millisFromBoot = SystemClock.elapsedRealtime();
            long recvTime;
            if (isValidTime(this.record.startTime)) {
                recvTime = millisFromBoot - this.record.startTime;
            } else {
                // Without a start stamp the total time is marked -1, which the range check below
                // rejects.
                recvTime = -1;
            }
            setRecvTime(recvTime);
            // Only totals from 0 to 30000 ms inclusive are sent. For example, a start at 1000 and
            // a report at 32000 gives 31000, which is stored in recvTime but never passed to the
            // callback.
            if (recvTime <= 30000 && recvTime > -1) {
                final ReportCallback reportCallback = ServiceProvider.get(ReportCallback.class);
                if (reportCallback != null) {
                    reportCallback.onReport(this.record);
                }
                logDebug(new StringBuilder(StringDecoder.decode("")).append(this.record.toString()).toString());
            }
        }
    }

    private void reportFailure() {
        // Failure reports carry only the error message, host, HTTP code, remote IP, URL and error
        // flag, not the timings.
        final RequestErrorInfo requestInfo = toRequestInfo(this.record);
        final ReportCallback reportCallback = ServiceProvider.get(ReportCallback.class);
        // When no callback is registered, the failure is still logged but goes nowhere else.
        if (reportCallback != null) {
            reportCallback.onReport(requestInfo);
        }
        Logger.d(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(requestInfo.toJson().toString()).toString());
    }

    private RequestReporter setStartTime() {
        this.record.startTime = SystemClock.elapsedRealtime();
        return this;
    }

    private RequestReporter setResponseTime() {
        final long millisFromBoot = SystemClock.elapsedRealtime();
        this.responseTime = millisFromBoot;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(millisFromBoot).toString());
        return this;
    }

    private RequestReporter computeConnectDuration() {
        if (isValidTime(this.sendTime) && isValidTime(this.responseTime)) {
            // Needs recordWaitDuration, which sets sendTime, and recordResponse to have run first.
            // For instance, sendTime 1300 and responseTime 1500 store 200 as transferTime.
            final long n = this.responseTime - this.sendTime;
            this.record.transferTime = n;
            logDebug(new StringBuilder(StringDecoder.decode("")).append(n).toString());
        }
        return this;
    }

    private RequestReporter computeWaitDuration() {
        if (isValidTime(this.record.startTime)) {
            // This stamp also becomes the sendTime that computeConnectDuration subtracts from.
            this.sendTime = SystemClock.elapsedRealtime();
            this.record.connectTime = this.sendTime - this.record.startTime;
            if (isValidTime(this.record.firstByteTime)) {
                // Example: start at 1000 and first byte stamped at 1120 gives firstByteTime 120;
                // this call at 1300 then gives connectTime 300 and waitTime 180. If firstByteTime
                // is -1, waitTime keeps its previous value.
                this.record.waitTime = this.record.connectTime - this.record.firstByteTime;
            }
            logDebug(new StringBuilder(StringDecoder.decode("")).append(this.record.connectTime).toString());
            logDebug(new StringBuilder(StringDecoder.decode("")).append(this.record.waitTime).toString());
        }
        return this;
    }

    private RequestReporter markReadStart() {
        if (isValidTime(this.responseTime)) {
            this.readTime = SystemClock.elapsedRealtime();
            // Gap between recordResponse and this call. If recordResponse never ran, the step is
            // skipped, readTime stays -1, and recordReadDuration then does nothing.
            this.record.readWaitTime = this.readTime - this.responseTime;
            logDebug(new StringBuilder(StringDecoder.decode("")).append(this.record.readWaitTime).toString());
        }
        return this;
    }

    private RequestReporter computeReadDuration() {
        if (isValidTime(this.readTime)) {
            this.record.readDuration = SystemClock.elapsedRealtime() - this.readTime;
            // Runs after readDuration is set, so the threshold check sees the new value;
            // networkType must already be recorded for the check to apply.
            clearInvalidDuration();
            logDebug(new StringBuilder(StringDecoder.decode("")).append(this.record.readDuration).toString());
        }
        return this;
    }

    private void clearInvalidDuration() {
        // For network type 1, read durations under 50 ms are replaced by -1: 30 ms becomes -1
        // while 80 ms is kept. Other network types keep any value.
        if (this.record != null && this.record.networkType == 1 && !isAboveThreshold(this.record.readDuration)) {
            this.record.readDuration = -1;
        }
    }

    private RequestReporter fillIpInfo() {
        // The DirectIpManager latencies are narrowed to int before they are stored.
        this.record.ipRecommendLatency = (int)DirectIpManager.getRecommendLatency();
        this.record.ipBackUpLatency = (int)DirectIpManager.getBackUpLatency();
        this.record.ipOtherLatency = (int)DirectIpManager.getOtherLatency();
        return this;
    }

    public static boolean isValidTime(final long n) {
        // Only -1 counts as unset; any other number, including 0, is treated as a recorded time.
        return n != -1;
    }

    private RequestReporter setDnsTime(final long dnsTime) {
        this.record.dnsTime = dnsTime;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(dnsTime).toString());
        return this;
    }

    private RequestReporter setRecvTime(final long recvTime) {
        this.record.recvTime = recvTime;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(recvTime).toString());
        return this;
    }

    private RequestReporter setHttpCode(final int httpCode) {
        this.record.httpCode = httpCode;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(httpCode).toString());
        return this;
    }

    private RequestReporter setNetworkType(final int networkType) {
        this.record.networkType = networkType;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(networkType).toString());
        return this;
    }

    public static boolean isAboveThreshold(final long n) {
        // The bound is inclusive: exactly 50 passes.
        return n >= 50;
    }

    private RequestReporter setResult(final int result) {
        this.record.result = result;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(result).toString());
        return this;
    }

    public static RequestErrorInfo toRequestInfo(final RequestRecord requestRecord) {
        final RequestErrorInfo requestErrorInfo = new RequestErrorInfo();
        requestErrorInfo.errorMsg = requestRecord.errorMsg;
        requestErrorInfo.host = requestRecord.host;
        requestErrorInfo.httpCode = requestRecord.httpCode;
        requestErrorInfo.remoteIp = requestRecord.remoteIp;
        requestErrorInfo.url = requestRecord.url;
        requestErrorInfo.errorFlag = requestRecord.errorFlag;
        return requestErrorInfo;
    }

    public static void logDebug(final String s) {
        if (RequestReporter.logEnabled) {
            Logger.d(StringDecoder.decode(""), s);
        }
    }

    private RequestReporter setUrl(String substring) {
        if (TextUtils.isEmpty(substring)) {
            return this;
        }
        // The full URL is stored; the split below only shortens the debug log text to the part
        // before the first delimiter.
        this.record.url = substring;
        if (substring.contains(StringDecoder.decode(""))) {
            final String[] split = substring.split(StringDecoder.decode(""));
            if (split.length > 0) {
                substring = split[0];
            }
        }
        if (!TextUtils.isEmpty(substring)) {
            logDebug(new StringBuilder(StringDecoder.decode("")).append(substring).toString());
        }
        return this;
    }

    private RequestReporter setHost(final String s) {
        try {
            // For a URL without a host, Uri.getHost returns null, and that is what gets stored. A
            // parse exception is logged and leaves the previous host in place.
            final Uri parse = Uri.parse(s);
            this.record.host = parse.getHost();
            logDebug(new StringBuilder(StringDecoder.decode("")).append(this.record.host).toString());
        }
        catch (Exception ex) {
            Logger.e(StringDecoder.decode(""), Log.getStackTraceString(ex));
        }
        return this;
    }

    public static boolean isIgnorable(@NonNull final RequestErrorInfo requestErrorInfo) {
        if (TextUtils.isEmpty(requestErrorInfo.url)) {
            return true;
        }
        // Lowercased so that the marker checks ignore case.
        final String lowerCase = requestErrorInfo.url.toLowerCase();
        return lowerCase.contains(StringDecoder.decode("")) || lowerCase.contains(StringDecoder.decode("")) || lowerCase.contains(StringDecoder.decode(""));
    }

    private RequestReporter setErrorMsg(final String errorMsg) {
        ((CommercialBaseInfo) this.record).errorMsg = errorMsg;
        logDebug(errorMsg);
        return this;
    }

    private RequestReporter setRemoteIp(final String remoteIp) {
        this.record.remoteIp = remoteIp;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(remoteIp).toString());
        // Recording the remote IP also captures the currently selected direct IP as netLabel and
        // refreshes the three latency fields, so all of them reflect the moment of this call.
        setNetLabel(DirectIpManager.getSelectedIp());
        fillIpInfo();
        return this;
    }

    private RequestReporter setSourceTag(final String sourceTag) {
        this.record.sourceTag = sourceTag;
        logDebug(new StringBuilder(StringDecoder.decode("")).append(sourceTag).toString());
        return this;
    }

    private RequestReporter setNetLabel(final String netLabel) {
        this.record.netLabel = netLabel;
        return this;
    }

    static {
        emptyTag = "";
        randomSample = 1.0;
        RequestReporter.logEnabled = true;
        RequestReporter.reportFlag = false;
    }
}
