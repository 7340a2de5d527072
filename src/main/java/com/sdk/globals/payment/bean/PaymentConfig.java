/*
 * Holds the payment setup: app id, wx app id and secret, server and cos hosts, channel, price and
 * red package settings, icon ids, login flags, guide page resources and an event listener. Callers
 * fill a Builder with chained setters and call build(), whose private constructor copies each
 * builder field into the new config. guideConfig is the one field the Builder does not carry, so
 * it can only be set afterwards through setGuideConfig. Price and red package settings can be set
 * either way, and all fields stay public and mutable after building.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.LinkListener;

import android.util.SparseIntArray;

public class PaymentConfig {
    public String appId;
    public String wxAppId;
    public String wxSecret;
    public String userId;
    public String host;
    public String cosHost;
    public String cosBucketName;
    public String cosRegion;
    public String channel;
    /**
     * Not copied from the Builder, so it stays null until setGuideConfig is called.
     */
    public VipGuideConfig guideConfig;
    public PriceConfig priceConfig;
    public RedPackageConfig redPackageConfig;
    public String serverConfig;
    public SparseIntArray vipItemIconIds;
    public boolean isQuickLogin;
    public boolean isUseThirdLogin;
    public boolean isShowArrowBackImg;
    public int guidePageVideoResourceId;
    public int guidePageMusicResourceId;
    public LinkListener eventListener;
    /**
     * The constructor overwrites this initializer with the builder's value, which also defaults to
     * true.
     */
    public boolean isRegisterSaveAccount = true;

    /**
     * Copies values and references one by one. Objects such as vipItemIconIds, priceConfig and
     * eventListener are shared with the builder, so mutating them after build() is seen by this
     * config, but reassigning a builder field is not.
     */
    private PaymentConfig(Builder builder) {
        userId = builder.userId;
        appId = builder.appId;
        wxAppId = builder.wxAppId;
        wxSecret = builder.wxSecret;
        host = builder.host;
        cosHost = builder.cosHost;
        cosRegion = builder.cosRegion;
        channel = builder.channel;
        priceConfig = builder.priceConfig;
        redPackageConfig = builder.redPackageConfig;
        vipItemIconIds = builder.vipItemIconIds;
        serverConfig = builder.serverConfig;
        eventListener = builder.eventListener;
        cosBucketName = builder.cosBucketName;
        isQuickLogin = builder.isQuickLogin;
        isUseThirdLogin = builder.isUseThirdLogin;
        isShowArrowBackImg = builder.isShowArrowBackImg;
        guidePageVideoResourceId = builder.guidePageVideoResourceId;
        guidePageMusicResourceId = builder.guidePageMusicResourceId;
        isRegisterSaveAccount = builder.isRegisterSaveAccount;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCosBucketName() {
        return cosBucketName;
    }

    public String getCosHost() {
        return cosHost;
    }

    public String getCosRegion() {
        return cosRegion;
    }

    public LinkListener getEventListener() {
        return eventListener;
    }

    public VipGuideConfig getGuideConfig() {
        return guideConfig;
    }

    public int getGuidePageMusicResourceId() {
        return guidePageMusicResourceId;
    }

    public int getGuidePageVideoResourceId() {
        return guidePageVideoResourceId;
    }

    public String getHost() {
        return host;
    }

    public PriceConfig getPriceConfig() {
        return priceConfig;
    }

    public RedPackageConfig getRedPackageConfig() {
        return redPackageConfig;
    }

    public String getServerConfig() {
        return serverConfig;
    }

    public String getUserId() {
        return userId;
    }

    public SparseIntArray getVipItemIconIds() {
        return vipItemIconIds;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public boolean isQuickLogin() {
        return isQuickLogin;
    }

    public boolean isRegisterSaveAccount() {
        return isRegisterSaveAccount;
    }

    public boolean isShowArrowBackImg() {
        return isShowArrowBackImg;
    }

    public boolean isUseThirdLogin() {
        return isUseThirdLogin;
    }

    /**
     * These setters replace the reference on an already built config, and unlike the Builder's
     * setters they return nothing.
     */
    public void setGuideConfig(VipGuideConfig guideConfig) {
        this.guideConfig = guideConfig;
    }

    public void setPriceConfig(PriceConfig priceConfig) {
        this.priceConfig = priceConfig;
    }

    public void setRedPackageConfig(RedPackageConfig redPackageConfig) {
        this.redPackageConfig = redPackageConfig;
    }

    /**
     * Collects settings before a PaymentConfig exists, and each setter returns this for chaining.
     * build() may be called more than once, and each call gives a new config from the current
     * field values.
     */
    public static class Builder {
        public String userId;
        public String appId;
        public String wxAppId;
        public String wxSecret;
        public String cosHost;
        public String cosBucketName;
        public String cosRegion;
        public String host;
        public String channel;
        public PriceConfig priceConfig;
        public RedPackageConfig redPackageConfig;
        public SparseIntArray vipItemIconIds;
        public String serverConfig;
        public LinkListener eventListener;
        /**
         * Defaults are quick login on, back arrow on, third-party login off and account saving on.
         * When left unset, the two resource ids stay 0 and the text fields stay null.
         */
        public boolean isQuickLogin = true;
        public boolean isShowArrowBackImg = true;
        public boolean isUseThirdLogin = false;
        public int guidePageVideoResourceId;
        public int guidePageMusicResourceId;
        public boolean isRegisterSaveAccount = true;

        /**
         * Hands this builder to the private constructor without checking any field for null or
         * empty, so missing ids pass through unchanged.
         */
        public PaymentConfig build() {
            return new PaymentConfig(this);
        }

        /**
         * Lacks the set prefix that the other builder methods have, but works the same way: it
         * stores the flag and returns this.
         */
        public Builder isQuickLogin(boolean isQuickLogin) {
            this.isQuickLogin = isQuickLogin;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCosBucketName(String cosBucketName) {
            this.cosBucketName = cosBucketName;
            return this;
        }

        public Builder setCosHost(String cosHost) {
            this.cosHost = cosHost;
            return this;
        }

        public Builder setCosRegion(String cosRegion) {
            this.cosRegion = cosRegion;
            return this;
        }

        public Builder setEventListener(LinkListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        /**
         * Sets both guide page resource ids at once, with the first argument becoming the video id
         * and the second the music id.
         */
        public Builder setGuidePageResource(int videoResourceId, int raw) {
            guidePageVideoResourceId = videoResourceId;
            guidePageMusicResourceId = raw;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPriceConfig(PriceConfig priceConfig) {
            this.priceConfig = priceConfig;
            return this;
        }

        public Builder setRedPackageConfig(RedPackageConfig redPackageConfig) {
            this.redPackageConfig = redPackageConfig;
            return this;
        }

        public Builder setRegisterSaveAccount(boolean saveAccount) {
            this.isRegisterSaveAccount = saveAccount;
            return this;
        }

        public Builder setServerConfig(String data) {
            serverConfig = data;
            return this;
        }

        public Builder setShowArrowBackImg(boolean showArrowBackImg) {
            isShowArrowBackImg = showArrowBackImg;
            return this;
        }

        public Builder setUseThirdLogin(boolean useThirdLogin) {
            isUseThirdLogin = useThirdLogin;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setVipItemIconIds(SparseIntArray vipItemIconIds) {
            this.vipItemIconIds = vipItemIconIds;
            return this;
        }

        /**
         * The id and secret are always set as a pair, so passing null for either one clears it.
         */
        public Builder setWxAppId(String wxAppId, String wxSecret) {
            this.wxAppId = wxAppId;
            this.wxSecret = wxSecret;
            return this;
        }
    }
}
