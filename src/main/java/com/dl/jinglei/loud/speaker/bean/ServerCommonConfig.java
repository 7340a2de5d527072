/*
 * Holds server-side switches and limits that Gson fills in, where each field's SerializedName is
 * the JSON key and its initializer is the value kept when that key is absent. Most members are
 * plain getters, but a few reshape the value: showForcePage turns the int into a boolean,
 * getInterShowDelay widens it to long, and getGuideVipInfoBean supplies a default object.
 * findValueByKey searches the free_count list, whose entry type is shared with VersionControlBean.
 */
package com.dl.jinglei.loud.speaker.bean;

import app.ads.core.StringDecoder;
import app.ads.core.AppDebugLog;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <br> ClassName:   ServerCommonConfig
 * <br> Description: 从接口获取的服务器配置
 */
public class ServerCommonConfig {

    //是否开启vip
    public
    @SerializedName(value = "vip_open")
    int vipOpen = 1;

    //是否强制vip
    public
    @SerializedName(value = "force_vip")
    int forceVip = 1;

    //是否展示强制页
    public
    @SerializedName(value = "show_force_page")
    int showForcePage = 1;

    //是否开启vip捷径
    public
    @SerializedName(value = "vip_short_cut")
    int isOpenVipShortCut = 1;

    //开屏广告类型
    public
    @SerializedName(value = "splash_type")
    int splashType = 2;

    //销售模式
    public
    @SerializedName(value = "app_sale_mode")
    int appSaleMode = 1;

    //插页广告限制展示次数
    public
    @SerializedName(value = "inter_show_limit")
    int interAdShowLimit = 5;

    //原生广告限制展示次数
    public
    @SerializedName(value = "native_show_limit")
    int nativeAdShowLimit = 5;

    //是否开启tt关键事件上报
    public
    @SerializedName(value = "tt_key_event_type")
    int ttKeyEventType = -1;

    //插页广告最短展示时间间隔
    public
    @SerializedName(value = "get_inter_show_delay")
    int interShowDelay = 30;

    /**
     * 开始引导
     */
    public
    @SerializedName(value = "guide_vip")
    GuideVipInfoBean guideVipInfoBean = null;

    /**
     * 页面检测-当进入页面后是否走广告逻辑
     */
    public
    @SerializedName(value = "show_for_unlock_mode")
    int showForUnlockMode = 2;


    /**
     * 禁用tt激活的渠道
     */
    @SerializedName(value = "is_close_tt")
    public ArrayList<String> isCloseTtEvent;

    /**
     * 自定义参数
     * 特定广告渠道过滤
     */
    @SerializedName(value = "ad_close_channel")
    public ArrayList<String> adCloseChannelList;


    //审核渠道
    public
    @SerializedName(value = "shenhe_channel")
    ArrayList<String> shenHeChannelList;


    /**
     * 有奖引导视频
     */
    public static class GuideVipInfoBean {
        /**
         * Bound to the JSON key reward_count. The only constructor overwrites this initializer, so
         * the value comes from the caller or from parsed JSON.
         */
        public
        @SerializedName(value = "reward_count")
        int rewardCount = 3;

        public GuideVipInfoBean(int rewardCount) {
            this.rewardCount = rewardCount;
        }

        public int getRewardCount() {
            return rewardCount;
        }
    }


    public int getForceVip() {
        return forceVip;
    }

    public int getVipOpen() {
        return vipOpen;
    }

    public int getAppSaleMode() {
        return appSaleMode;
    }

    //限制当前参数key的免费时长返回值
    public String findValueByKey(String key) {
        // Returns the value of the first entry whose key equals the argument, or null for a null
        // or empty list or when nothing matches. TextUtils.equals treats two nulls as equal, so a
        // null key matches an entry with a null key. With duplicate keys the earliest entry wins.
        if (freeCountConfig == null || freeCountConfig.size() == 0) {
            return null;
        }
        final Iterator<VersionControlBean.FreeCountConfig> iterator = freeCountConfig.iterator();
        while (iterator.hasNext()) {
            VersionControlBean.FreeCountConfig next = iterator.next();
            // Logs every entry visited, including those before the match, together with the
            // requested key.
            AppDebugLog.log(StringDecoder.decode("") + next + StringDecoder.decode("") + key);
            if (TextUtils.equals(key, next.key)) {
                return next.value;
            }
        }
        return null;
    }

    public int getInterAdShowLimit() {
        return interAdShowLimit;
    }

    public int getNativeAdShowLimit() {
        return nativeAdShowLimit;
    }

    /**
     * 是否开启tt关键事件上报
     */
    public int openTtKeyEventType() {
        return ttKeyEventType;
    }

    /**
     * Widens the int field to long. When the JSON omits get_inter_show_delay, the result is 30.
     */
    public long getInterShowDelay() {
        return interShowDelay;
    }

    /**
     * 页面检测-当进入页面后是否走广告逻辑
     */
    public int showForUnlockMode() {
        return showForUnlockMode;
    }

    /**
     * True only when the server value is exactly 1, so 0, 2 or any other number reads as false.
     * The default of 1 makes it true when the key is absent.
     */
    public boolean showForcePage() {
        return showForcePage == 1;
    }

    public int getSplashAdType() {
        return splashType;
    }

    public int getIsOpenVipShortCut() {
        return isOpenVipShortCut;
    }

    /**
     * Bound to the JSON key free_count. It stays null when the key is absent, and findValueByKey
     * treats that the same as an empty list.
     */
    @SerializedName(value = "free_count")
    public ArrayList<VersionControlBean.FreeCountConfig> freeCountConfig;


    public GuideVipInfoBean getGuideVipInfoBean() {
        // When guide_vip was missing or null, this creates a default with 3 rewards and stores it
        // back in the field, so this getter never returns null and later calls get the same
        // object.
        if (guideVipInfoBean == null) {
            guideVipInfoBean = new GuideVipInfoBean(3);
        }
        return guideVipInfoBean;
    }

    /**
     * Returns the parsed list directly, which is null if the JSON lacked the key. The same holds
     * for the other two channel-list getters.
     */
    public ArrayList<String> getShenHeChannelList() {
        return shenHeChannelList;
    }

    public ArrayList<String> isCloseTtEvent() {
        return isCloseTtEvent;
    }

    public ArrayList<String> getAdCloseChannelList() {
        return adCloseChannelList;
    }

    /**
     * Stores the passed reference as is, so getAdCloseChannelList afterwards returns that same
     * list object.
     */
    public void setAdCloseChannelList(ArrayList<String> adCloseChannelList) {
        this.adCloseChannelList = adCloseChannelList;
    }
}
