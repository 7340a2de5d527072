/*
 * Red package settings read from JSON through SerializedName, each field with a default. Static
 * helpers read a possibly null config and fall back to those same defaults. open() also consults
 * the shared payment context and the server config's review channel before it looks at the config.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.AppBaseComponent;
import app.ads.core.PaymentContext;
import app.ads.core.ServerConfigManager;
import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class RedPackageConfig {
    @SerializedName("function_open")
    public int open = 0;
    @SerializedName("count_down_interval")
    public long countDownInterval = 60L;
    @SerializedName("coupon_price")
    public float couponPrice = 2.0f;
    @SerializedName("red_package_valid_time")
    public long redPackageValidTime = 600L;
    @SerializedName("acquire_first_close_delay")
    public int acquireFirstCloseDelay = 3;
    @SerializedName("is_in_show_mode")
    public int isInShowMode = 1;
    @SerializedName("is_auto_show")
    public int isAutoShow = 1;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendInt(builder, open, "");
        StringBuilderUtils.appendLongText(builder, countDownInterval, "");
        StringBuilderUtils.appendFloat(builder, couponPrice, "");
        StringBuilderUtils.appendLongText(builder, redPackageValidTime, "");
        return builder.append(acquireFirstCloseDelay).append('}').toString();
    }

    public static class RedPackageHelper {
        /**
         * After the callback check, a review channel returns false whatever the config says. Only
         * outside a review channel does a non-null config with open equal to 1 return true.
         */
        public static boolean open(RedPackageConfig redPackageConfig) {
            // the shared base component must be initialised before the check
            if ((AppBaseComponent) PaymentContext.SingletonHolder.instance.payCallback == null) {
                throw null;
            }
            boolean inReviewChannel = ServerConfigManager.isInReviewChannel();
            if (inReviewChannel) {
                return false;
            }
            return redPackageConfig != null && redPackageConfig.open == 1;
        }

        public static int getAcquireFirstCloseDelayInterval(RedPackageConfig config){
            // Each getter returns the field when a config is given and the field's own default
            // otherwise. For example, getCountDownInterval(null) returns 60, the same value a new
            // instance holds.
            return config == null ? 3 : config.acquireFirstCloseDelay;
        }

        public static long getCountDownInterval(RedPackageConfig config) {
            return config == null ? 60L : config.countDownInterval;
        }

        public static float getCouponPrice(RedPackageConfig config) {
            return config == null ? 2.0f : config.couponPrice;
        }

        public static long getValidTime(RedPackageConfig config) {
            return config == null ? 600L : config.redPackageValidTime;
        }

        /**
         * The two show flags treat a null config as enabled, while a config with the flag at 0 or
         * 2 reads as disabled.
         */
        public static boolean isAutoShow(RedPackageConfig config) {
            return config == null || config.isAutoShow == 1;
        }

        public static boolean isInShowMode(RedPackageConfig config) {
            return config == null || config.isInShowMode == 1;
        }
    }
}
