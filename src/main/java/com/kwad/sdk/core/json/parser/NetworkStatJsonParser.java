/*
 * Serializes a RequestRecord's timing, connection and result figures to a JSONObject and reads
 * them back, each under a key from StringDecoder.decode. fromJson reads the fields below in a
 * fixed order with optLong, optInt or optString. toJson walks the same fields, writing only those
 * that differ from 0 or from null/"". A missing key reads back as that same default, so skipping
 * these fields loses nothing that fromJson would not restore, except that null strings return as
 * "". The JsonConverter overrides cast and forward to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.network.RequestRecord;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NetworkStatJsonParser implements JsonConverter {
    /**
     * The target record must be non-null. A null jsonObject leaves it untouched.
     */
    public static void fromJson(RequestRecord requestRecord, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong gives 0 for a missing key or a value it cannot turn into a number, so 0 stands
        // for any unrecorded time below.
        requestRecord.dnsStartTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.dnsEndTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.connectStartTime = jsonObject.optLong(StringDecoder.decode(""));
        // connectType sits among the long timings but is an int. optInt takes the int value of a
        // number, so 2.9 would be read as 2.
        requestRecord.connectType = jsonObject.optInt(StringDecoder.decode(""));
        requestRecord.connectEndTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.sslStartTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.sslEndTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.requestStartTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.requestEndTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.responseStartTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.responseEndTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.sendTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.receiveTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.finishTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.cacheTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.retryTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.callTime = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.protocolType = jsonObject.optInt(StringDecoder.decode(""));
        requestRecord.protocol = jsonObject.optString(StringDecoder.decode(""));
        // Maps a JSON null, which optString reports as the text "null", back to an empty string.
        if (JSONObject.NULL.toString().equals(requestRecord.protocol)) {
            requestRecord.protocol = "";
        }
        requestRecord.statusCode = jsonObject.optInt(StringDecoder.decode(""));
        requestRecord.result = jsonObject.optInt(StringDecoder.decode(""));
        // totalBytes is read as a long, so byte counts above the int range are kept whole.
        requestRecord.totalBytes = jsonObject.optLong(StringDecoder.decode(""));
        requestRecord.remoteIp = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(requestRecord.remoteIp)) {
            requestRecord.remoteIp = "";
        }
        requestRecord.localPort = jsonObject.optInt(StringDecoder.decode(""));
        requestRecord.remotePort = jsonObject.optInt(StringDecoder.decode(""));
        requestRecord.retryCount = jsonObject.optInt(StringDecoder.decode(""));
        // flags is the last field read. A field added to the record must be read here and written
        // in toJson under the same key, or it will not round-trip.
        requestRecord.flags = jsonObject.optInt(StringDecoder.decode(""));
    }

    /**
     * Fills the given object, or a new one when jsonObject is null, and returns it. Fields equal
     * to 0 or null/empty are not written, and this method removes no key, so stale entries in a
     * reused object stay.
     */
    public static JSONObject toJson(RequestRecord requestRecord, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long dnsStartTime = requestRecord.dnsStartTime;
        // A time of 0 is skipped. With dnsStartTime = 0 and dnsEndTime = 120, only the end time is
        // written, and reading it back still gives 0 for the start.
        if (dnsStartTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), dnsStartTime);
        }
        long dnsEndTime = requestRecord.dnsEndTime;
        if (dnsEndTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), dnsEndTime);
        }
        long connectStartTime = requestRecord.connectStartTime;
        if (connectStartTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), connectStartTime);
        }
        int connectType = requestRecord.connectType;
        if (connectType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), connectType);
        }
        long connectEndTime = requestRecord.connectEndTime;
        if (connectEndTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), connectEndTime);
        }
        long sslStartTime = requestRecord.sslStartTime;
        if (sslStartTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), sslStartTime);
        }
        long sslEndTime = requestRecord.sslEndTime;
        if (sslEndTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), sslEndTime);
        }
        long requestStartTime = requestRecord.requestStartTime;
        if (requestStartTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestStartTime);
        }
        long requestEndTime = requestRecord.requestEndTime;
        if (requestEndTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestEndTime);
        }
        long responseStartTime = requestRecord.responseStartTime;
        if (responseStartTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), responseStartTime);
        }
        long responseEndTime = requestRecord.responseEndTime;
        if (responseEndTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), responseEndTime);
        }
        long sendTime = requestRecord.sendTime;
        if (sendTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), sendTime);
        }
        long receiveTime = requestRecord.receiveTime;
        if (receiveTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), receiveTime);
        }
        long finishTime = requestRecord.finishTime;
        if (finishTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), finishTime);
        }
        long cacheTime = requestRecord.cacheTime;
        if (cacheTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), cacheTime);
        }
        long retryTime = requestRecord.retryTime;
        if (retryTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), retryTime);
        }
        long callTime = requestRecord.callTime;
        if (callTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), callTime);
        }
        // protocolType and protocol are stored separately: the int is skipped at 0, and the string
        // is skipped when null or empty.
        int protocolType = requestRecord.protocolType;
        if (protocolType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), protocolType);
        }
        String protocol = requestRecord.protocol;
        // A protocol of "" and one of null both leave the key out, so both read back as "".
        if (protocol != null && !protocol.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestRecord.protocol);
        }
        int statusCode = requestRecord.statusCode;
        if (statusCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusCode);
        }
        int result = requestRecord.result;
        // result is omitted at 0, so a reader cannot tell a zero result from one never set. The
        // same holds for statusCode just above.
        if (result != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), result);
        }
        long totalBytes = requestRecord.totalBytes;
        if (totalBytes != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), totalBytes);
        }
        String remoteIp = requestRecord.remoteIp;
        if (remoteIp != null && !remoteIp.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestRecord.remoteIp);
        }
        int localPort = requestRecord.localPort;
        if (localPort != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), localPort);
        }
        int remotePort = requestRecord.remotePort;
        if (remotePort != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), remotePort);
        }
        int retryCount = requestRecord.retryCount;
        if (retryCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), retryCount);
        }
        int flags = requestRecord.flags;
        if (flags != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), flags);
        }
        // Returns the same object it filled, so a caller can pass one in and keep writing to it.
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of another type throws ClassCastException here.
        fromJson((RequestRecord) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Same cast for writing. toJson creates the object when jsonObject is null, so callers may
        // pass null.
        return toJson((RequestRecord) jsonModel, jsonObject);
    }
}
