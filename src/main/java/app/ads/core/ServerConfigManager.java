/*
 * Holds a server config in static fields and answers feature and ad questions from it.
 * refreshConfig loads any JSON cached in Preferences, then requests the config asynchronously with
 * OkHttp; a successful response replaces config, stores the text under configKey and sets fetched.
 * The query methods read config at call time and fall back to fixed answers when it is null, so
 * their results can change once a response arrives.
 */
package app.ads.core;

import android.text.TextUtils;

import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取服务端配置
 */
public class ServerConfigManager {

    /**
     * Preferences key under which the last fetched config text is stored and from which it is
     * reloaded.
     */
    public final static String configKey = StringDecoder.decode("");
    public static ServerCommonConfig config;
    public static boolean fetched = false;
    // 上次获取配置的时间
    public static long lastFetchTime = 0;

    /**
     * Without useNetwork, a call returns early when the last attempt was under 10 seconds away in
     * either direction, or once a response has been stored; useNetwork skips both checks.
     * lastFetchTime is set before the request, so a failed one also starts the window: after an
     * attempt at T, a non-network call at T+5,000 ms returns and one at T+12,000 ms proceeds if
     * fetched is still false.
     */
    public static void refreshConfig(boolean useNetwork) {
        long now = System.currentTimeMillis();
        // 10秒内不重复请求
        long CACHE_TIME = 10 * 1000;
        if (!useNetwork && Math.abs(lastFetchTime - now) < CACHE_TIME) {
            AppDebugLog.log(StringDecoder.decode(""));
            return;
        }
        if (!useNetwork && fetched) {//不是每次访问都去请求
            AppDebugLog.log(StringDecoder.decode(""));
            return;
        }
        AppDebugLog.log(StringDecoder.decode(""));
        lastFetchTime = now;
        // The cached text is read only while config is null; Gson returns null for null input, so
        // with nothing stored config stays null, and parse errors are swallowed.
        if (config == null) {
            try {
                Preferences sp = Preferences.getInstance();
                String post = sp.getString(configKey, null);
                Gson gson = new Gson();
                config = gson.fromJson(post, ServerCommonConfig.class);
            } catch (Exception ignored) {
            }
        }
        long TIMEOUT = 15;
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        String url = StringDecoder.decode("");
        AppDebugLog.print(StringDecoder.decode("") + url);
        if (HttpUrl.parse(url) == null) return; // an address OkHttp can't read fails as the request would (onFailure does nothing)
        Request request = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        // The request completes on an OkHttp thread; a failure leaves config and fetched
        // unchanged.
        client.newBuilder().build().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException iOException) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        AppDebugLog.log(StringDecoder.decode("") + response);
                        try {
                            String string = response.body().string();
                            if (!response.isSuccessful()) return; // an error page is no config: the cached one stays
                            String json = LossReasonMapper.decodeString(string);
                            AppDebugLog.log(StringDecoder.decode("") + json);
                            // A parse failure is swallowed, yet the text is still stored and
                            // fetched set, so later calls without useNetwork skip the request.
                            try {
                                Gson gson = new Gson();
                                config = gson.fromJson(json, ServerCommonConfig.class);
                            } catch (Exception ignored) {
                            }
                            Preferences sp = Preferences.getInstance();
                            sp.putString(configKey, json);
                            fetched = true;
                        } catch (Exception e) {
                            AppDebugLog.log(StringDecoder.decode("") + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Ads are off when the channel, alone or followed by the version code, is in the ad-close
     * list, or, if that list is absent or empty, when the ROM name equals
     * RomDetector.PRIMARY_ROM_NAMES[0]; a review channel or VIP user also turns them off.
     */
    public static boolean isAdDisabled() {
        String channel1 = SdkInitializer.InstanceHolder.instance.channel;
        StringBuilder builder = new StringBuilder();
        StringBuilderUtils.append(builder, SdkInitializer.InstanceHolder.instance.channel, "");
        String version = "" + LossReasonMapper.getVersionCode(SdkInitializer.InstanceHolder.instance.getContext());
        String channel2 = builder.append(version).toString();
        boolean isChannelClosed = false;
        if (config != null && config.getAdCloseChannelList() != null && !config.getAdCloseChannelList().isEmpty()) {
            for (String ss : config.getAdCloseChannelList())
                if (TextUtils.equals(channel1, ss) || TextUtils.equals(channel2, ss)) {
                    isChannelClosed = true;
                    break;
                }
        } else if (RomDetector.PRIMARY_ROM_NAMES[0].equals(RomDetector.getRomInfo().name)) {
            // 未配置关闭渠道时，按机型决定
            isChannelClosed = true;
        }
        if (!isChannelClosed && !isInReviewChannel() && !UserStateManager.isVip())
            return false;
        return true;
    }

    /**
     * Matches the channel, alone or followed by the version code, against the review list; false
     * when config or the list is missing or empty.
     */
    public static boolean isInReviewChannel() {
        String baseChannel = SdkInitializer.InstanceHolder.instance.channel;
        StringBuilder builder = new StringBuilder();
        StringBuilderUtils.append(builder, SdkInitializer.InstanceHolder.instance.channel, "");
        String version = "" + LossReasonMapper.getVersionCode(SdkInitializer.InstanceHolder.instance.getContext());
        String channelCode = builder.append(version).toString();
        boolean isInReview = false;
        if (config != null && config.getShenHeChannelList() != null && !config.getShenHeChannelList().isEmpty())
            for (String ss : config.getShenHeChannelList())
                if (TextUtils.equals(baseChannel, ss) || TextUtils.equals(channelCode, ss)) {
                    isInReview = true;
                    break;
                }
        return isInReview;
    }

    /**
     * 是否允许使用基础功能
     **/
    public static boolean isFeatureAllowed() {
        // With no config isVipOpen is true, so access then rests on the review check, false
        // without config, or on VIP status.
        if (!isVipOpen())
            return true; //关闭vip，功能都可以正常用
        return isInReviewChannel() || UserStateManager.isVip();
    }

    public static ServerCommonConfig.GuideVipInfoBean getGuideVipInfo() {
        ServerCommonConfig.GuideVipInfoBean info;
        if (config == null)
            info = new ServerCommonConfig.GuideVipInfoBean(3);
        else
            info = config.getGuideVipInfoBean();
        return info;
    }

    public static boolean isTtEventClosed() {
        String currentChannel = MetaDataReader.getMetaData();
        // Compares the channel from MetaDataReader.getMetaData() with each entry of the list
        // returned by isCloseTtEvent(); no config or an empty list gives false.
        if (config != null && config.isCloseTtEvent() != null && !config.isCloseTtEvent().isEmpty())
            for (String ss : config.isCloseTtEvent())
                if (TextUtils.equals(currentChannel, ss))
                    return true;
        return false;

    }

    public static boolean isSaleModeOn() {
        boolean saleModeOn = true;
        // Sale mode is on without config or when appSaleMode is 2; any other value, such as 1 or
        // 0, turns it off.
        if (config == null)
            saleModeOn = true;
        else {
            int appSaleMode = config.getAppSaleMode();
            if (appSaleMode == 2)
                saleModeOn = true;
            else
                saleModeOn = false;
        }
        return saleModeOn;
    }

    public static boolean isVipOpen() {
        if (config == null)
            return true;
        // 会员开关：1为开
        return config.getVipOpen() == 1;
    }
}
