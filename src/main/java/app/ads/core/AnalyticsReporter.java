/*
 * Static helpers that send analytics events and page begin and end calls to TalkingDataSDK, using
 * the context held by SdkInitializer's singleton. Each event method first writes a debug line when
 * AppDebugLog.enabled is set, then calls the SDK only when GlobalFlags.enabled is set; the page
 * methods write no debug line. Overloads that take a separate event parameter join it to the event
 * name with a fixed separator, so the SDK receives one combined event id. Parameter maps are
 * copied into a fresh HashMap of Object values before they are passed on.
 */
package app.ads.core;

import android.util.Pair;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsReporter {

    public static final String TAG = StringDecoder.decode("");

    public static void reportEvent(String eventName, String eventParam) {
        if (AppDebugLog.enabled) {
            AppDebugLog.log(TAG, StringDecoder.decode("") + eventName + StringDecoder.decode("") + eventParam);
        }

        if (GlobalFlags.enabled) {
            // SdkInitializer's instance must already hold a context before any event is sent while
            // the flag is on; it is read again on every call.
            TalkingDataSDK.onEvent(SdkInitializer.InstanceHolder.instance.getContext(), 
                                  StringBuilderUtils.newBuilder(eventName).append(StringDecoder.decode("")).append(eventParam).toString(), 
                                  null);
        }
    }

    public static void reportPageBegin(String pageName) {
        if (GlobalFlags.enabled) {
            TalkingDataSDK.onPageBegin(SdkInitializer.InstanceHolder.instance.getContext(), pageName);
        }
    }

    public static void onEvent(String eventId) {
        if (AppDebugLog.enabled) {
            AppDebugLog.log(TAG, StringDecoder.decode("") + eventId);
        }

        if (GlobalFlags.enabled) {
            TalkingDataSDK.onEvent(SdkInitializer.InstanceHolder.instance.getContext(), eventId, null);
        }
    }

    public static void reportEvent(String eventName, String eventParam, Map<String, String> params) {
        // A null map gives an empty parameter map rather than null, while the debug line still
        // receives the original map.
        HashMap<String, Object> eventParams = new HashMap<>();
        if (params != null) {
            eventParams.putAll(params);
        }
        
        if (AppDebugLog.enabled) {
            AppDebugLog.log(TAG, StringDecoder.decode("") + eventName + StringDecoder.decode("") + eventParam + 
                                  StringDecoder.decode("") + LossReasonMapper.mapToJson(params));
        }
        
        if (GlobalFlags.enabled) {
            TalkingDataSDK.onEvent(SdkInitializer.InstanceHolder.instance.getContext(), 
                                  StringBuilderUtils.newBuilder(eventName).append(StringDecoder.decode("")).append(eventParam).toString(), 
                                  eventParams);
        }
    }

    public static void reportEvent(String eventName, Map<String, String> params) {
        HashMap<String, Object> eventParams = new HashMap<>();
        if (params != null) {
            eventParams.putAll(params);
        }
        
        if (AppDebugLog.enabled) {
            AppDebugLog.log(TAG, StringDecoder.decode("") + eventName + StringDecoder.decode("") + LossReasonMapper.mapToJson(params));
        }
        
        if (GlobalFlags.enabled) {
            TalkingDataSDK.onEvent(SdkInitializer.InstanceHolder.instance.getContext(), eventName, eventParams);
        }
    }

    public static void reportPageEnd(String pageName) {
        if (GlobalFlags.enabled) {
            TalkingDataSDK.onPageEnd(SdkInitializer.InstanceHolder.instance.getContext(), pageName);
        }
    }

    @SafeVarargs
    public static void reportEvent(String eventName, Pair<String, String>... params) {
        HashMap eventParams = new HashMap<>();
        
        // A null pair or a null varargs array throws inside the loop, and the catch keeps whatever
        // pairs were read so far and still sends the event; with duplicate keys, the later pair
        // wins.
        try {
            for (Pair<String, String> param : params) {
                eventParams.put(param.first, param.second);
            }
        } catch (Exception ignored) {
        }
        
        if (AppDebugLog.enabled) {
            AppDebugLog.log(TAG, StringDecoder.decode("") + eventName + StringDecoder.decode("") + LossReasonMapper.mapToJson(eventParams));
        }
        
        if (GlobalFlags.enabled) {
            TalkingDataSDK.onEvent(SdkInitializer.InstanceHolder.instance.getContext(), eventName, eventParams);
        }
    }

    public static void reportEventWithParams(String eventName, String eventParam, Map<String, String> params) {
        // Delegates unchanged to the three-argument reportEvent.
        reportEvent(eventName, eventParam, params);
    }
}
