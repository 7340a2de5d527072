/*
 * Answers device and app information queries for the whole process by forwarding each call to a
 * delegate installed through setDelegate. When no delegate is set, every getter returns the JSON
 * string from getFallbackJson instead of a real value. Callers therefore always get a string and
 * must tell a value apart from that error object. The singleton is created lazily with
 * double-checked locking on a volatile field, and the delegate is a static field shared by all
 * callers.
 */
package com.kwad.sdk.info;

import app.ads.core.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public class InfoProxy implements InfoProvider {
    /**
     * volatile so that a thread which sees a non-null instance in the unlocked check also sees a
     * fully constructed object.
     */
    public static volatile InfoProxy instance;

    /**
     * Shared by every getter. Each getter copies it into a local once, so its null check and its
     * forwarded call use the same delegate even if setDelegate runs in between.
     */
    public static InfoDelegate delegate;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static InfoProxy getInstance() {
        if (instance == null) {
            synchronized (InfoProxy.class) {
                if (instance == null) {
                    instance = new InfoProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the flag and the code as strings, and the data as given, under three keys, then
     * serialises the map as a JSON object. Key order in the output follows HashMap iteration, not
     * the order of the puts.
     */
    public static String buildJson(boolean flag, Object data, int code) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), String.valueOf(flag));
        hashMap.put(StringDecoder.decode(""), data);
        hashMap.put(StringDecoder.decode(""), String.valueOf(code));
        return new JSONObject(hashMap).toString();
    }

    // Returned whenever no delegate has been set.
    public static String getFallbackJson() {
        // Flag false, empty data and code 2, built afresh on every call rather than cached.
        return buildJson(false, "", 2);
    }

    public static void setDelegate(InfoDelegate infoDelegate) {
        delegate = infoDelegate;
    }

    @Override
    public final String getAppId() {
        // Every getter below follows this pattern: read the delegate once, then either forward the
        // call or return the fallback JSON.
        InfoDelegate provider = delegate;
        return provider != null ? provider.getAppId() : getFallbackJson();
    }

    @Override
    public final String getAppName() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getAppName() : getFallbackJson();
    }

    @Override
    public final String getAppVersion() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getAppVersion() : getFallbackJson();
    }

    @Override
    public final String getBrand() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getBrand() : getFallbackJson();
    }

    @Override
    public final String getCountryCode() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getCountryCode() : getFallbackJson();
    }

    @Override
    public final String getDeviceId() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getDeviceId() : getFallbackJson();
    }

    @Override
    public final String getIccId() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getIccId() : getFallbackJson();
    }

    @Override
    public final String getIp() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getIp() : getFallbackJson();
    }

    @Override
    public final String getLanguage() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getLanguage() : getFallbackJson();
    }

    @Override
    public final String getLocation() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getLocation() : getFallbackJson();
    }

    @Override
    public final String getManufacturer() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getManufacturer() : getFallbackJson();
    }

    @Override
    public final String getModel() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getModel() : getFallbackJson();
    }

    @Override
    public final String getNetworkType() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getNetworkType() : getFallbackJson();
    }

    @Override
    public final String getOaid() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getOaid() : getFallbackJson();
    }

    @Override
    public final String getOsVersion() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getOsVersion() : getFallbackJson();
    }

    @Override
    public final String getPackageName() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getPackageName() : getFallbackJson();
    }

    @Override
    public final String getScreenSize() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getScreenSize() : getFallbackJson();
    }

    @Override
    public final String getSdkVersion() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getSdkVersion() : getFallbackJson();
    }

    @Override
    public final String getTimeZone() {
        InfoDelegate provider = delegate;
        return provider != null ? provider.getTimeZone() : getFallbackJson();
    }

}
