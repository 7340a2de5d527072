// Stand-in for TalkingData's analytics SDK (a service that can't be had here): it records what the app reports, sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkingDataSDK {
    public static TalkingDataSDKConfig config;
    public static boolean verboseLog = true, initialized, started;
    public static final List<String> events = new ArrayList<>();

    public static void setConfig(TalkingDataSDKConfig sdkConfig) { config = sdkConfig; }

    public static void setVerboseLogDisable() { verboseLog = false; }

    public static void initSDK(Context context, String appId, String channel, String custom) { initialized = true; }

    public static void startA(Context context) { started = initialized; }

    /**
     * Only the event id is kept and the params map is dropped, unlike the real SDK, which reports
     * the params with the event.
     */
    public static void onEvent(Context context, String eventId, Map<String, Object> params) { events.add(eventId); }

    public static void onPageBegin(Context context, String pageName) { events.add("begin:" + pageName); }

    public static void onPageEnd(Context context, String pageName) { events.add("end:" + pageName); }
}
