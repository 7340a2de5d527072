/*
 * Root object for the server configuration JSON, with one field per section named by
 * SerializedName: common, guide, price, recent open user, red package, user comment and user
 * function settings. A section absent from the JSON stays null, so the result of each getter needs
 * a null check before use.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class ServerConfigInfo {
    @SerializedName("common_config")
    public VipCommonConfig commonConfig;
    @SerializedName("guide_config")
    public VipGuideConfig guideConfig;
    @SerializedName("price_config")
    public PriceConfig priceConfig;
    @SerializedName("recent_open_user")
    public RecentUserOpenVipConfig recentUserOpenVipConfig;
    @SerializedName("red_package")
    public RedPackageConfig redPackageConfig;
    @SerializedName("user_comment")
    public UserCommentConfig userCommentConfig;
    @SerializedName("user_function_config")
    public VipUserFunctionConfig userFunctionConfig;

    /**
     * The getters and setters only read and replace section references and make no copies.
     */
    public VipCommonConfig getCommonConfig() {
        return commonConfig;
    }

    public VipGuideConfig getGuideConfig() {
        return guideConfig;
    }

    public PriceConfig getPriceConfig() {
        return priceConfig;
    }

    public RecentUserOpenVipConfig getRecentUserOpenVipConfig() {
        return recentUserOpenVipConfig;
    }

    public RedPackageConfig getRedPackageConfig() {
        return redPackageConfig;
    }

    public UserCommentConfig getUserCommentConfig() {
        return userCommentConfig;
    }

    public VipUserFunctionConfig getUserFunctionConfig() {
        return userFunctionConfig;
    }

    public void setCommonConfig(VipCommonConfig commonConfig) {
        this.commonConfig = commonConfig;
    }

    public void setGuideConfig(VipGuideConfig guideConfig) {
        this.guideConfig = guideConfig;
    }

    public void setPriceConfig(PriceConfig priceConfig) {
        this.priceConfig = priceConfig;
    }

    public void setRecentUserOpenVipConfig(RecentUserOpenVipConfig recentUserOpenVipConfig) {
        this.recentUserOpenVipConfig = recentUserOpenVipConfig;
    }

    public void setRedPackageConfig(RedPackageConfig redPackageConfig) {
        this.redPackageConfig = redPackageConfig;
    }

    public void setUserCommentConfig(UserCommentConfig userCommentConfig) {
        this.userCommentConfig = userCommentConfig;
    }

    public void setUserFunctionConfig(VipUserFunctionConfig userFunctionConfig) {
        this.userFunctionConfig = userFunctionConfig;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("")
            + priceConfig
            + StringDecoder.decode("")
            + redPackageConfig
            + "}";
    }
}
