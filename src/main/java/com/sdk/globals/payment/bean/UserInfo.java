/*
 * A Gson-mapped bean holding a user id, a registration time and a nested membership record.
 * getVipInfo never returns null: the first time it finds the field empty, it creates a default
 * VipInfo, caches it and logs the whole object. Both classes build their toString output through
 * the shared StringBuilderUtils helpers.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.AdCounter;
import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 用户信息和会员信息
 */
public class UserInfo {

    /**
     * The JSON key "userId" fills this field when Gson parses a response.
     */
    @SerializedName("userId")
    public String userId;
    @SerializedName("register_time")
    public String registerTime;
    /**
     * This field stays null when the JSON has no "vip_info" key; getVipInfo is the only shown
     * place that replaces null with a default record.
     */
    @SerializedName("vip_info")
    public VipInfo vipInfo;

    public String getRegisterTime() {
        return registerTime;
    }

    public String getUserId() {
        return userId;
    }

    public VipInfo getVipInfo() {
        // A missing record is created once and cached in the field, so later calls return the same
        // instance and the log below runs once per null found.
        if (vipInfo == null) {
            vipInfo = new VipInfo();
            // toJsonString runs after the assignment, so the logged JSON already contains the new
            // empty record with vipType 0.
            AdCounter.log(StringDecoder.decode(""), AdCounter.toJsonString(this));
        }
        return vipInfo;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        StringBuilderUtils.appendQuoted(sb, userId, '\'', "");
        // toString reads the field directly rather than calling getVipInfo, so it appends "null"
        // for a missing record and never triggers the lazy creation or the log.
        return sb.append(vipInfo).append('\'').append('}').toString();
    }

    /**
     * Membership details parsed from "vip_info"; the implicit no-arg constructor keeps vipType at
     * 0 and the numeric fields at zero when their keys are absent.
     */
    public static class VipInfo {

        @SerializedName("vip_type")
        public int vipType = 0;
        @SerializedName("vip_p_d")
        public String vipPwd;
        @SerializedName("vip_valid_days")
        public int vipValidDays;
        @SerializedName("vip_open_time")
        public long vipOpenTime;
        @SerializedName("vip_experience")
        public long vipExperience;

        public long getVipExperience() {
            return vipExperience;
        }

        public long getVipOpenTime() {
            return vipOpenTime;
        }

        public String getVipPwd() {
            return vipPwd;
        }

        public int getVipType() {
            return vipType;
        }

        public int getVipValidDays() {
            return vipValidDays;
        }

        public void setVipExperience(long vipExperience) {
            this.vipExperience = vipExperience;
        }

        public void setVipOpenTime(long vipOpenTime) {
            this.vipOpenTime = vipOpenTime;
        }

        public void setVipPwd(String vipPwd) {
            this.vipPwd = vipPwd;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public void setVipValidDays(int vipValidDays) {
            this.vipValidDays = vipValidDays;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            StringBuilderUtils.appendQuoted(sb, vipPwd, '\'', "");
            StringBuilderUtils.appendInt(sb, vipValidDays, "");
            StringBuilderUtils.appendLongText(sb, vipOpenTime, "");
            StringBuilderUtils.appendLongText(sb, vipExperience, "");
            // vipType comes last in the text, directly before the closing brace.
            return sb.append(vipType).append('}').toString();
        }
    }


}
