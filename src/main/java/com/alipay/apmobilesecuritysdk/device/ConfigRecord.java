/*
 * Immutable holder of five device-identifier strings, built by ExtraConfigLoader from stored JSON
 * and read through getters. A field is an empty string when its JSON key was missing, because the
 * loader uses optString.
 */
package com.alipay.apmobilesecuritysdk.device;

/** The device ids the collector keeps: IMEI, IMSI, MAC, APDID and OAID. */
public class ConfigRecord {
    private final String imei;
    private final String imsi;
    private final String mac;
    private final String apdid;
    private final String oaid;

    public ConfigRecord(String imei, String imsi, String mac, String apdid, String oaid) {
        this.imei = imei;
        this.imsi = imsi;
        this.mac = mac;
        this.apdid = apdid;
        this.oaid = oaid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getApdid() {
        return apdid;
    }

    public String getOaid() {
        return oaid;
    }
}
